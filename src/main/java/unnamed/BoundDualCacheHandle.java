/*
 * Keeps a ThemeRadioForUser with a track cache and an artist cache. Both caches are given to
 * AutoCleaner as one array and are closed together. The resource itself is never closed here.
 */
package unnamed;

import java.io.Closeable;

/**
 * Holds a resource together with its caches; closing it closes both caches.
 */
public final class BoundDualCacheHandle implements AutoCleaner.AutoCleanable<Closeable[]>, Closeable {

    public final ThemeRadioForUser resource;
    public final TrackCursorWrapper<Track, TrackCursor<Track>> cache;
    public final ArtistCursorWrapper<Artist, ArtistCursor<Artist>> secondaryCache;

    public BoundDualCacheHandle(ThemeRadioForUser resource, TrackCursorWrapper<Track, TrackCursor<Track>> cache, ArtistCursorWrapper<Artist, ArtistCursor<Artist>> secondaryCache) {
        this.resource = resource;
        this.cache = cache;
        this.secondaryCache = secondaryCache;
    }

    @Override
    public final Closeable[] getResource() {
        // A new two-element array is built on each call, listing the caches in the same order that
        // close uses.
        return new Closeable[] {cache, secondaryCache};
    }

    @Override
    public final void close() {
        IoUtils.closeQuietly(cache, secondaryCache);
    }
}
