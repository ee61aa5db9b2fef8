package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Holder of a list row's views (kept in the row view's tag), for rows showing items of type T.
 * Subclasses look their views up in {@link #rootView}.
 *
 * @param <T> type of the items the row shows
 */
@Deprecated
public abstract class BaseViewHolder<T> {

    /** The row view. */
    @NonNull
    protected final View rootView;

    protected BaseViewHolder(@NonNull View rootView) {
        this.rootView = rootView;
    }
}
