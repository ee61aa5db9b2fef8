package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Taps on the parts of a list row: the action is one of the {@link ItemAction} codes.
 *
 * @param <T> the kind of item the rows show
 */
public interface ItemActionListener<T> {

    void onItemAction(int labelRes, T item, @NonNull View view, int action);

    boolean onItemLongClicked(int labelRes, T item, @NonNull View view);

    /**
     * A tap on the link of a section title. Rows that show no link never call it, so their
     * listeners need not handle it.
     */
    default void onLinkClicked(@NonNull String url) {
    }
}
