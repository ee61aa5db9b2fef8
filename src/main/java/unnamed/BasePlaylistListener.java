/*
 * Abstract PlaylistListener giving empty bodies to all twelve callbacks, none of them final, so a
 * subclass overrides only the ones it handles. The class is abstract, so it must still be
 * subclassed before use.
 */
package unnamed;

import java.util.List;

/**
 * Empty implementation of {@link PlaylistListener}.
 */
public abstract class BasePlaylistListener implements PlaylistListener
{
    @Override
    public void onFailed()
    {

    }

    @Override
    public void onArtist(ArtistData model)
    {

    }

    /**
     * The overload is picked at compile time from the argument's static type: an Artist reaches
     * this one, an ArtistData the one above.
     */
    @Override
    public void onArtist(Artist model)
    {

    }

    @Override
    public void onTrackWithTags(TrackWithTags track)
    {

    }

    @Override
    public void onFavouriteAdded(String id)
    {

    }

    @Override
    public void onErrorDetails(String id, ApiError error)
    {

    }

    @Override
    public void onTracks(String id, List<OfflineTrack> tracks)
    {

    }

    @Override
    public void onError()
    {

    }

    @Override
    public void onFavouriteRemoved(String id)
    {

    }

    @Override
    public void onEmptyResult()
    {

    }

    @Override
    public void onFavouriteAddFailed(String id)
    {

    }

    @Override
    public void onFavouriteRemoveFailed(String id)
    {

    }
}
