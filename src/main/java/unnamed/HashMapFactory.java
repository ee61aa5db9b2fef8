/*
 * Lazy value that creates its map with CommonUtils.newSyncMap.
 */
package unnamed;

import java.util.Map;

public final class HashMapFactory<T, V> extends LazyValue<Map<T, V>> {
    protected final Object create() {
        return CommonUtils.newSyncMap();
    }
}
