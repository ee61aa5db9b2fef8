/*
 * A single row without item data and with a fixed name and id, visible only while flag bit 16 is
 * set in the flags passed to setFlags.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

public final class EmptyViewSection extends FlagGatedSection<Void> {
    public EmptyViewSection() {
        super(16);
    }

    @Override
    @NonNull
    public final String getName(int position) {
        return "empty_view";
    }

    @Override
    @IdRes
    public final int getLayoutRes(int position) {
        return 2131755164;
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
