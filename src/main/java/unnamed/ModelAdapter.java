package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Section of list-backed model rows, all of one view type, shown while flag bit 1 is set. The
 * total count (for the load-more row, {@link LoadMoreSection}) is the list's position when it is a
 * {@link PositionedList}, else its size.
 *
 * @param <T> the model type
 */
public abstract class ModelAdapter<T> extends FlagGatedSection<T> implements Countable {
    @NonNull
    public List<T> items;
    @IdRes
    private final int layoutRes;

    public ModelAdapter() {
        this(2131755224);
    }

    public ModelAdapter(@IdRes int layoutRes) {
        this(new ArrayList<T>(), layoutRes);
    }

    protected ModelAdapter(@NonNull List<T> items, @IdRes int layoutRes) {
        this.items = items;
        this.layoutRes = layoutRes;
    }

    /** The stable key of the row, used as its name. */
    @NonNull
    public abstract String getItemKey(int position);

    public final void setItems(@NonNull List<T> items) {
        this.items = items;
        notifyChanged();
    }

    @Override
    public final int getItemCountInternal() {
        return this.items.size();
    }

    @Override
    public final T getItem(int position) {
        return this.items.get(position);
    }

    @Override
    @NonNull
    public final String getName(int position) {
        return getItemKey(position);
    }

    @Override
    @IdRes
    public final int getLayoutRes(int position) {
        return this.layoutRes;
    }

    @Override
    public final int getCount() {
        return this.items instanceof PositionedList ? ((PositionedList) this.items).position : this.items.size();
    }
}
