/*
 * Abstract TrackListListener with empty bodies for all seven callbacks. The two track callbacks
 * are also marked @Deprecated here, so calls made through this class's type draw a deprecation
 * warning. The playlist callbacks stay plain no-ops.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Empty implementation of {@link TrackListListener}.
 */
public abstract class BaseTrackListListener implements TrackListListener
{
    @Override
    public void onPlaylistsLoadFailed()
    {

    }

    @Override
    public void onPlaylistLoaded(PlaylistViewModel trackWithTags)
    {

    }

    @Override
    public void onPlaylistsLoaded(List<PlaylistViewModel> elements)
    {

    }

    /**
     * Deprecated here although the interface method carries no such mark; the body ignores both
     * arguments.
     */
    @Override
    @Deprecated
    public void onTracksFailed(@NonNull List<OfflineTrack> items, String playlistName)
    {
    }

    @Override
    @Deprecated
    public void onTracksChanged(@NonNull List<OfflineTrack> items, String playlistName, boolean filterFlag)
    {

    }

    @Override
    public void onLibraryPlaylistRemoved(PlaylistViewModel trackWithTags)
    {

    }

    @Override
    public void onLibraryPlaylistAdded(PlaylistViewModel trackWithTags)
    {

    }
}
