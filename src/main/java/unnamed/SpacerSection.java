/*
 * Gated by flag bit 16 like the empty view, but its internal count is always 0, so it contributes
 * no rows under any flags.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

public final class SpacerSection extends FlagGatedSection {
    public SpacerSection() {
        super(16);
    }

    @Override
    @NonNull
    public final String getName(int position) {
        return "";
    }

    @Override
    @IdRes
    public final int getLayoutRes(int position) {
        return 2131755166;
    }

    @Override
    public final int getItemCountInternal() {
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }
}
