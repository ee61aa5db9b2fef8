package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public interface TrackListListener extends Listener
{
    void onStart();

    void onPlaylist(PlaylistViewModel playlist);

    void onPlaylists(List<PlaylistViewModel> elements);

    void onTracks(@NonNull List<OfflineTrack> items, String playlistName);

    void onTracksWithFlag(@NonNull List<OfflineTrack> items, String playlistName, boolean filterFlag);

    void onPlaylistRemoved(PlaylistViewModel playlist);

    void onPlaylistChanged(PlaylistViewModel playlist);
}
