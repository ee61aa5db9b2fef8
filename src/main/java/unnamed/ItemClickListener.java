package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Told of the clicks on a list row showing an item: a click on the row's menu button (with that
 * view), a click on the row itself (open the item), a long click.
 *
 * @param <T> the item type
 */
public interface ItemClickListener<T> {

    void onItemClick(@NonNull View view, @NonNull T item);

    void onItemOpen(@NonNull T item);

    /** @return whether the long click was consumed */
    boolean onItemLongClick(@NonNull View view, @NonNull T item);
}
