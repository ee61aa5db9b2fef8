/*
 * Keeps an Artist with a track cache and an artist cache. Both caches are handed to AutoCleaner as
 * one array and closed together. The Artist resource is left untouched.
 */
package unnamed;

import java.io.Closeable;

/**
 * Holds a resource together with its caches; closing it closes both caches.
 */
public final class DualCacheHandle implements AutoCleaner.AutoCleanable<Closeable[]>, Closeable {

    public final Artist resource;
    public final TrackCursorWrapper<Track, TrackCursor<Track>> cache;
    public final ArtistCursorWrapper<Artist, ArtistCursor<Artist>> secondaryCache;

    public DualCacheHandle(Artist resource, TrackCursorWrapper<Track, TrackCursor<Track>> cache, ArtistCursorWrapper<Artist, ArtistCursor<Artist>> secondaryCache) {
        this.resource = resource;
        this.cache = cache;
        this.secondaryCache = secondaryCache;
    }

    @Override
    public final Closeable[] getResource() {
        // A fresh array is built on every call, in the same order close uses.
        return new Closeable[] {cache, secondaryCache};
    }

    @Override
    public final void close() {
        IoUtils.closeQuietly(cache, secondaryCache);
    }
}
