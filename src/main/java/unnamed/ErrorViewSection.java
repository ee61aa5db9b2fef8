/*
 * A single row without item data and with a fixed name and id, visible only while flag bit 8 is
 * set in the flags passed to setFlags.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

public final class ErrorViewSection extends FlagGatedSection {
    public ErrorViewSection() {
        super(8);
    }

    @Override
    @NonNull
    public final String getName(int position) {
        return "error_view";
    }

    @Override
    @IdRes
    public final int getLayoutRes(int position) {
        return 2131755167;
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
