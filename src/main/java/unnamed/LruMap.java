package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map holding at most a given number of entries: reading or writing an entry makes it the most
 * recently used, and putting one more than the capacity drops the least recently used.
 */
public final class LruMap<K, V> extends LinkedHashMap<K, V> {

    private final int capacity;

    public LruMap(int capacity) {
        super(16, 0.75f, true);
        this.capacity = capacity;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > capacity;
    }
}
