/*
 * Holds a SearchExtras result together with six typed cursor wrappers, a UserCursor, two optional
 * Outcome entries and optional options. The six wrappers and the UserCursor are the closables.
 * They are handed to AutoCleaner as one array and closed together by close, both in the same
 * order. The resource, both Outcome entries and the options are never closed by this handle.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Closeable;

/**
 * Holds a resource together with its caches; closing it closes all the caches.
 */
public final class MultiStoreHandle implements AutoCleaner.AutoCleanable<Closeable[]>, Closeable {

    /**
     * Not part of the closables, so it outlives close.
     */
    @NonNull
    public final SearchExtras resource;
    /**
     * Nullable and never closed. tailEntry is treated the same way.
     */
    @Nullable
    public final Outcome headEntry;
    public final ArtistCursorWrapper<Artist, ArtistCursor<Artist>> primaryCache;
    public final ItemCursorWrapper<Album, ItemCursor<Album>> secondaryCache;
    public final PlaylistWrapper<Playlist, PlaylistCursor<Playlist>> tertiaryCache;
    public final TrackCursorWrapper<Track, TrackCursor<Track>> metaCache;
    public final PodcastWrapper<Podcast, PodcastCursor<Podcast>> indexCache;
    public final ThemeRadioCursorWrapper<ThemeRadio, ThemeRadioCursor<ThemeRadio>> thumbnailCache;
    /**
     * Closed with the cache wrappers, as the last item of the closables.
     */
    public final UserCursor stats;
    @Nullable
    public final Outcome tailEntry;
    /**
     * Nullable and not closed.
     */
    @Nullable
    public final BaseItem.CursorItem options;

    public MultiStoreHandle(@NonNull SearchExtras resource,
                            @Nullable Outcome headEntry,
                            ArtistCursorWrapper<Artist, ArtistCursor<Artist>> primaryCache,
                            ItemCursorWrapper<Album, ItemCursor<Album>> secondaryCache,
                            PlaylistWrapper<Playlist, PlaylistCursor<Playlist>> tertiaryCache,
                            TrackCursorWrapper<Track, TrackCursor<Track>> metaCache,
                            PodcastWrapper<Podcast, PodcastCursor<Podcast>> indexCache,
                            ThemeRadioCursorWrapper<ThemeRadio, ThemeRadioCursor<ThemeRadio>> thumbnailCache,
                            UserCursor stats,
                            @Nullable Outcome tailEntry,
                            @Nullable BaseItem.CursorItem options) {
        this.resource = resource;
        this.headEntry = headEntry;
        this.primaryCache = primaryCache;
        this.secondaryCache = secondaryCache;
        this.tertiaryCache = tertiaryCache;
        this.metaCache = metaCache;
        this.indexCache = indexCache;
        this.thumbnailCache = thumbnailCache;
        this.stats = stats;
        this.tailEntry = tailEntry;
        this.options = options;
    }

    @Override
    public final Closeable[] getResource() {
        // The seven-element array is rebuilt on each call, in the same order close uses: artist,
        // album, playlist, track, podcast and theme radio wrappers, then stats.
        return new Closeable[] {primaryCache, secondaryCache, tertiaryCache, metaCache, indexCache, thumbnailCache, stats};
    }

    @Override
    public final void close() {
        // Closes all seven in one call. The resource, both Outcome entries and options stay open.
        IoUtils.closeQuietly(primaryCache, secondaryCache, tertiaryCache, metaCache, indexCache, thumbnailCache, stats);
    }
}
