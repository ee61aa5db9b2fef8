package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * {@link ModelAdapter} over a given list whose row keys come from the item itself.
 */
public abstract class ListModelAdapter<T> extends ModelAdapter<T> {

    public ListModelAdapter(@NonNull List<T> items) {
        super(items, 2131755224);
    }

    @NonNull
    protected abstract String getItemKey(Object item);

    @Override
    @NonNull
    public final String getItemKey(int position) {
        return getItemKey((Object) getItem(position));
    }
}
