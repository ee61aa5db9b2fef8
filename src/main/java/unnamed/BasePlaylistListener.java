package unnamed;

import java.util.List;

/**
 * Empty implementation of {@link PlaylistListener}.
 */
public abstract class BasePlaylistListener implements PlaylistListener
{
    /**
     * Abstract with every callback a no-op, so a subclass overrides only what it needs and other
     * events are ignored.
     */
    @Override
    public void onStart()
    {

    }

    @Override
    public void onArtistLoaded(ArtistData model)
    {

    }

    @Override
    public void onTrackLoaded(TrackWithTags track)
    {

    }

    @Override
    public void onLoaded(String id)
    {

    }

    @Override
    public void onError(String id, SpongeResult spongeResult)
    {

    }

    @Override
    public void onTracksLoaded(String id, List<OfflineTrack> tracks)
    {

    }

    @Override
    public void onStop()
    {

    }

    @Override
    public void onRemoved(String id)
    {

    }

    @Override
    public void onRefresh()
    {

    }

    @Override
    public void onChanged(String id)
    {

    }

    @Override
    public void onDeleted(String id)
    {

    }
}
