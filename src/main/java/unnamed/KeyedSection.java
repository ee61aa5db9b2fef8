/*
 * A list of items tagged with an integer key and appended to one at a time; SectionedListBuilder
 * groups these and SectionSummary snapshots them.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

public final class KeyedSection<T> {

    @NonNull
    public final Integer key;

    @NonNull
    final List<T> items;

    public KeyedSection(@NonNull final Integer key) {
        this(key, new LinkedList<T>());
    }

    private KeyedSection(@NonNull final Integer key,
                     @NonNull final List<T> items) {
        this.key = key;
        this.items = items;
    }

    /**
     * Keeps the given list itself, not a copy, and tags it with NO_ID (-1).
     */
    KeyedSection(@NonNull final List<T> items) {
        this(SectionSummary.NO_ID, items);
    }


    public final void addItem(final T item) {
        this.items.add(item);
    }
}
