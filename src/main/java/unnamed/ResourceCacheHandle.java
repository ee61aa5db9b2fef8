package unnamed;

import java.io.Closeable;

/**
 * Holds a resource together with its cache; closing it closes the cache.
 */
public final class ResourceCacheHandle implements AutoCleaner.AutoCleanable, Closeable {

    public final Album resource;
    public final TrackCursorWrapper<Track, TrackCursor<Track>> cache;

    public ResourceCacheHandle(Album resource, TrackCursorWrapper<Track, TrackCursor<Track>> cache) {
        this.resource = resource;
        this.cache = cache;
    }

    /**
     * ResourceCleaner gets the cache, not the resource. close releases only the cache and never
     * touches the resource.
     */
    @Override
    public final Object getResource() {
        return cache;
    }

    @Override
    public final void close() {
        IoUtils.closeQuietly(cache);
    }
}
