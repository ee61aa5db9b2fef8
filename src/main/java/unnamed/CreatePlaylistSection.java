/*
 * A single row with no item data and a fixed name and id, shown only while the default flag bit 1
 * is set; since flags start at 0, it stays hidden until then.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

public final class CreatePlaylistSection extends FlagGatedSection<Void> {
    @Override
    @NonNull
    public final String getName(int position) {
        return "create_playlist";
    }

    @Override
    @IdRes
    public final int getLayoutRes(int position) {
        return 2131755191;
    }

    @Override
    public final int getItemCountInternal() {
        return 1;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }
}
