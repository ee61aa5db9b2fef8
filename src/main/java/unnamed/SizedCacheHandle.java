package unnamed;

import java.io.Closeable;

/**
 * Holds a resource together with its cache; closing it closes the cache.
 */
public final class SizedCacheHandle implements AutoCleaner.AutoCleanable, CountedResult, Closeable {

    public final Artist resource;
    public final ItemCursorWrapper<Album, ItemCursor<Album>> cache;

    public SizedCacheHandle(Artist resource, ItemCursorWrapper<Album, ItemCursor<Album>> cache) {
        this.resource = resource;
        this.cache = cache;
    }

    @Override
    public final int getTotalCount() {
        // A null cache counts as empty for both size and count.
        if (cache == null) {
            return 0;
        }

        // Reads the wrapper's total field, the TOTAL stored with the cache entry.
        return cache.firstValue;
    }

    @Override
    public final Object getResource() {
        return cache;
    }

    @Override
    public final int getCount() {
        if (cache == null) {
            return 0;
        }

        return cache.getCount();
    }

    @Override
    public final void close() {
        IoUtils.closeQuietly(cache);
    }
}
