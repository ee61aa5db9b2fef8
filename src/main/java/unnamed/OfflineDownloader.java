package unnamed;

import android.support.annotation.NonNull;

/**
 * Keeps a playlist offline: its view model is marked synchronised and its sync is asked for (the
 * same steps as the menu's download action).
 */
public final class OfflineDownloader {

    public final void download(@NonNull SongWrapper wrapper) {
        final PlaylistViewModel playlist = OfflineCallbacks.getOrCreate(((Playlist) wrapper.song).id);
        playlist.setSynced(true);
        playlist.onRefresh();
    }
}
