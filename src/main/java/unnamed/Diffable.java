package unnamed;

import android.support.annotation.NonNull;

/**
 * A list row model that a list diff can compare: the key tells which item it is, and
 * {@link #isSameItem} tells whether an item with the same key shows the same content.
 */
public interface Diffable {

    @NonNull
    String getKey();

    boolean isSameItem(@NonNull Diffable other);
}
