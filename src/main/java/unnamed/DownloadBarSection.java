/*
 * A single row holding the OfflineItem given at construction, with a fixed name and id. It is
 * shown only while the default flag bit 1 is set.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

public final class DownloadBarSection extends FlagGatedSection<OfflineItem> {
    private final OfflineItem item;

    public DownloadBarSection(OfflineItem item) {
        this.item = item;
    }

    @Override
    @NonNull
    public final String getName(int position) {
        return "download_bar";
    }

    @Override
    @IdRes
    public final int getLayoutRes(int position) {
        return 2131755147;
    }

    @Override
    public final int getItemCountInternal() {
        return 1;
    }

    @Override
    public final Object getItem(int position) {
        return this.item;
    }
}
