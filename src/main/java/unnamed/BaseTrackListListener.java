package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Empty implementation of {@link TrackListListener}.
 */
public abstract class BaseTrackListListener implements TrackListListener
{
    /**
     * Abstract even though every callback here is empty.
     */
    @Override
    public void onStart()
    {

    }

    @Override
    public void onPlaylist(PlaylistViewModel trackWithTags)
    {

    }

    @Override
    public void onPlaylists(List<PlaylistViewModel> elements)
    {

    }

    /**
     * Deprecated only in this base class, so calls made through the TrackListListener type raise
     * no deprecation warning.
     */
    @Override
    @Deprecated
    public void onTracks(@NonNull List<OfflineTrack> items, String playlistName)
    {
    }

    @Override
    @Deprecated
    public void onTracksWithFlag(@NonNull List<OfflineTrack> items, String playlistName, boolean filterFlag)
    {

    }

    @Override
    public void onPlaylistRemoved(PlaylistViewModel trackWithTags)
    {

    }

    @Override
    public void onPlaylistChanged(PlaylistViewModel trackWithTags)
    {

    }
}
