package unnamed;

import android.support.annotation.Nullable;

/**
 * A store of values by key that may drop them on its own (when full or too old).
 */
public interface Cache<K, V> {

    /** The value kept for the key, or null when there is none (any more). */
    @Nullable
    V lookup(K key);
}
