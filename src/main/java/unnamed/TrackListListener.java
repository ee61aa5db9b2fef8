/*
 * Playlist callbacks: list load or failure, one playlist loaded, and library add and remove.
 * OfflineTrack lists arrive changed or failed with a playlist name, and a change also carries a
 * flag.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public interface TrackListListener extends Listener
{
    void onPlaylistsLoadFailed();

    void onPlaylistLoaded(PlaylistViewModel playlist);

    void onPlaylistsLoaded(List<PlaylistViewModel> elements);

    void onTracksFailed(@NonNull List<OfflineTrack> items, String playlistName);

    void onTracksChanged(@NonNull List<OfflineTrack> items, String playlistName, boolean filterFlag);

    void onLibraryPlaylistRemoved(PlaylistViewModel playlist);

    void onLibraryPlaylistAdded(PlaylistViewModel playlist);
}
