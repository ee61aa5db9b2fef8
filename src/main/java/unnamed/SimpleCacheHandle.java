package unnamed;

import java.io.Closeable;

/**
 * Holds a resource together with its cache; closing it closes the cache.
 */
public final class SimpleCacheHandle implements AutoCleaner.AutoCleanable, Closeable {

    public final PlaylistForUser resource;
    public final PlaylistForUserWrapper cache;

    public SimpleCacheHandle(PlaylistForUser resource, PlaylistForUserWrapper cache) {
        this.resource = resource;
        this.cache = cache;
    }

    @Override
    public final Object getResource() {
        // ResourceCleaner receives only the cache. close releases the cache and leaves the
        // resource untouched.
        return cache;
    }

    @Override
    public final void close() {
        IoUtils.closeQuietly(cache);
    }
}
