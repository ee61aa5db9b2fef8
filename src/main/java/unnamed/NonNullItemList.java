/*
 * Copies a list of timestamped entries into a new list without its null elements, keeping the rest
 * in order, and wraps the copy; instances come only from of.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class NonNullItemList extends ListWrapper<TimestampedEntry<TypedEntity>> {

    private NonNullItemList(List<TimestampedEntry<TypedEntity>> list) {
        super(list);
    }

    @NonNull
    public static NonNullItemList of(@NonNull List<TimestampedEntry<TypedEntity>> list) {
        List<TimestampedEntry<TypedEntity>> nonNullItems = new ArrayList<>(list.size());
        for (TimestampedEntry<TypedEntity> item : list)
            if (item != null)
                nonNullItems.add(item);
        return new NonNullItemList(nonNullItems);
    }
}
