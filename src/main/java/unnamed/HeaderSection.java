package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

/**
 * The header row of a library list (search, order), shown while a bit of its mask is set (bit 1
 * by default).
 */
public final class HeaderSection extends FlagGatedSection<Void> {

    public HeaderSection() {
        super();
    }

    public HeaderSection(int mask) {
        super(mask);
    }

    @Override
    @NonNull
    public final String getName(int position) {
        return "header";
    }

    @Override
    @IdRes
    public final int getLayoutRes(int position) {
        return 2131755219;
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
