package unnamed;

import java.util.List;

/**
 * Empty implementation of {@link ProfileListener}.
 */
public class BaseProfileListener implements ProfileListener
{
    /**
     * Concrete, so a plain instance ignores every profile event unless a method is overridden.
     */
    @Override
    public void onStart()
    {

    }

    @Override
    public void onEntities(EntityList entityList)
    {

    }

    @Override
    public void onUser(QueueManager.UserProfile userProfile)
    {

    }

    @Override
    public void onAlbum(AlbumModel item)
    {

    }

    /**
     * Errors are dropped by default; a subclass that must report failures has to override all six
     * error callbacks separately.
     */
    @Override
    public void onError(String id, SpongeResult result)
    {

    }

    @Override
    public void onAlbums(String id, PositionedList<AlbumModel> items)
    {

    }

    @Override
    public void onTracks(String id, List<OfflineTrack> items)
    {

    }

    @Override
    public void onAlbumTracks(List<OfflineTrack2> list)
    {

    }

    @Override
    public void onStop()
    {

    }

    @Override
    public void onAlbumRemoved(AlbumModel item)
    {

    }

    @Override
    public void onRefreshError(String id, SpongeResult result)
    {

    }

    @Override
    public void onRefreshed(String id, PositionedList<AlbumModel> items)
    {

    }

    @Override
    public void onTracksRefreshed(String id, List<OfflineTrack> items)
    {

    }

    @Override
    public void onArtists(List<ArtistData> items)
    {

    }

    @Override
    public void onClear()
    {

    }

    @Override
    public void onSaveError(String id, SpongeResult result)
    {

    }

    @Override
    public void onSaved(String id, PositionedList<AlbumModel> items)
    {

    }

    @Override
    public void onRetry()
    {

    }

    @Override
    public void onDeleteError(String id, SpongeResult result)
    {

    }

    @Override
    public void onEmpty()
    {

    }

    @Override
    public void onLoadError(String id, SpongeResult result)
    {

    }

    @Override
    public void onUpdateError(String id, SpongeResult result)
    {

    }
}
