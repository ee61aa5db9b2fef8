package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

/**
 * One spacer row at the top of the content, shown only while flag bit 1 is set (the state rows
 * carry their own top padding).
 */
public final class TopSection extends FlagGatedSection<Void> {

    @Override
    @NonNull
    public final String getName(int position) {
        return "top_spacer";
    }

    @Override
    @IdRes
    public final int getLayoutRes(int position) {
        return 2131755175;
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
