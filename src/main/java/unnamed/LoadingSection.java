package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

/**
 * One row with a null item, shown only while flag bit 4 (loading) is set.
 */
public final class LoadingSection extends FlagGatedSection<Void> {
    public LoadingSection() {
        super(4);
    }

    @Override
    @NonNull
    public final String getName(int position) {
        return "loading";
    }

    @Override
    @IdRes
    public final int getLayoutRes(int position) {
        return 2131755181;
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
