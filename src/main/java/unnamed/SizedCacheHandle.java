package unnamed;

import java.io.Closeable;

/**
 * Holds a resource together with its cache; closing it closes the cache.
 */
public final class SizedCacheHandle implements AutoCleaner.AutoCleanable, Countable2, Closeable {

    public final AlbumOwner resource;
    public final ItemCursorWrapper<Album, ItemCursor<Album>> cache;

    public SizedCacheHandle(AlbumOwner resource, ItemCursorWrapper<Album, ItemCursor<Album>> cache) {
        this.resource = resource;
        this.cache = cache;
    }

    @Override
    public final int getSize() {
        // A null cache counts as empty for both size and count.
        if (cache == null) {
            return 0;
        }

        // Reads the wrapper's size field, which is separate from getCount. The cache must be a
        // BaseCursorWrapper or the cast throws.
        return ((BaseCursorWrapper) cache).size;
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
