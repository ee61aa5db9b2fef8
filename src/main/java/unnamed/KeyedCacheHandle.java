/*
 * Pairs a Podcast with an episode cursor wrapper. Only the wrapper is exposed through getResource
 * and closed by close, and the Podcast is never closed.
 */
package unnamed;

import java.io.Closeable;

/**
 * Holds a resource together with its cache; closing it closes the cache.
 */
public final class KeyedCacheHandle implements AutoCleaner.AutoCleanable, Closeable {

    public final Podcast resource;
    public final EpisodeCursorWrapper<Episode, EpisodeCursorReader<Episode>> cache;

    public KeyedCacheHandle(Podcast resource, EpisodeCursorWrapper<Episode, EpisodeCursorReader<Episode>> cache) {
        this.resource = resource;
        this.cache = cache;
    }

    @Override
    public final Object getResource() {
        return cache;
    }

    @Override
    public final void close() {
        IoUtils.closeQuietly(cache);
    }
}
