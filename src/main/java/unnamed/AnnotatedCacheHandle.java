/*
 * Pairs a ThemeRadioForUser with a track cursor wrapper so that AutoCleaner can be handed the
 * wrapper. Only the wrapper is returned by getResource and closed by close. The resource is kept
 * for callers to read and is never closed here.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.Closeable;

/**
 * Holds a resource together with its cache; closing it closes the cache.
 */
public final class AnnotatedCacheHandle implements AutoCleaner.AutoCleanable, Closeable {

    @NonNull
    public final ThemeRadioForUser resource;
    @NonNull
    public final TrackCursorWrapper<Track, TrackCursor<Track>> cache;

    public AnnotatedCacheHandle(@NonNull ThemeRadioForUser resource, @NonNull TrackCursorWrapper<Track, TrackCursor<Track>> cache) {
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
