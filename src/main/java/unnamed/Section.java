package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

/**
 * A run of rows in a sectioned list: how many, the item of each, the view type (an id the list's
 * binders are registered under), a stable name and the layout params of each row. Observers hear
 * when the rows change.
 *
 * @param <T> the kind of item the section holds
 */
public interface Section<T> {

    interface Observer {
        void onChanged();
    }

    int getItemCount();

    Object getItem(int position);

    /** A stable name of the row, used for its id. */
    @NonNull
    String getName(int position);

    /** The view type of the row: the id its binder is registered under. */
    @IdRes
    int getLayoutRes(int position);

    SectionParams getParams(int position);

    /** How many grid columns the section's rows are laid out in. */
    int getSpanSize();

    void addObserver(Observer observer);

    void removeObserver(Observer observer);
}
