package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Cursor over an in-memory list: the whole list is loaded, so the count is the list's size and
 * closing releases nothing.
 */
public abstract class ItemListBase<T> implements EntityCursor<T> {

    @NonNull
    protected final List<T> items;
    private int position = -1;

    protected ItemListBase(@NonNull List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    /** The number of items held, as a cursor's row count (the sections size themselves by it). */
    @Override
    public int getPosition() {
        return this.items.size();
    }

    @Override
    public boolean moveTo(int position) {
        if (position < 0 || position >= this.items.size()) {
            return false;
        }
        this.position = position;
        return true;
    }

    @Override
    public T getCurrent() {
        if (this.position < 0) {
            throw new IllegalStateException("You need to move the cursor before accessing the data");
        }
        return this.items.get(this.position);
    }

    @Override
    public List<T> getAll() {
        return new ArrayList<>(this.items);
    }

    @Override
    public void close() {
    }
}
