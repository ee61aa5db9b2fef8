package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Closeable;

/**
 * A user page as loaded by {@link UserDataLoader}: the user with its recent albums, playlists,
 * favourite playlists, top track and recently played list. Closing it closes the cursors.
 */
public final class UserResult implements AutoCleaner.AutoCleanable<Closeable[]>, Closeable {

    @NonNull
    public final User user;
    @Nullable
    public final AlbumForUserCursorWrapper lastAlbums;
    @Nullable
    public final PlaylistForUserWrapper lastPlaylists;
    @Nullable
    public final PlaylistForUserWrapper lastFavoritePlaylists;
    @Nullable
    public final UserTrackCursorWrapper topTrack;
    @Nullable
    public final Outcome recentlyPlayed;
    /** True when the recently played list came from an expired cache entry. */
    public final boolean fallbackLastRecentlyPlayed;
    /** The position of the user id in the playlist store, -1 when absent. */
    public final int index;

    public UserResult(@NonNull User user, @Nullable AlbumForUserCursorWrapper lastAlbums,
                      @Nullable PlaylistForUserWrapper lastPlaylists,
                      @Nullable PlaylistForUserWrapper lastFavoritePlaylists,
                      @Nullable UserTrackCursorWrapper topTrack, @Nullable Outcome recentlyPlayed,
                      boolean fallbackLastRecentlyPlayed, int index) {
        this.user = user;
        this.lastAlbums = lastAlbums;
        this.lastPlaylists = lastPlaylists;
        this.lastFavoritePlaylists = lastFavoritePlaylists;
        this.topTrack = topTrack;
        this.recentlyPlayed = recentlyPlayed;
        this.fallbackLastRecentlyPlayed = fallbackLastRecentlyPlayed;
        this.index = index;
    }

    @Override
    public final Closeable[] getResource() {
        return new Closeable[]{lastAlbums, lastPlaylists, lastFavoritePlaylists, topTrack};
    }

    @Override
    public final void close() {
        IoUtils.closeQuietly(lastAlbums, lastPlaylists, lastFavoritePlaylists, topTrack);
    }
}
