/*
 * Abstract TrackListener with empty bodies for all six callbacks. They cover onStart and onStop,
 * plus OfflineAlbum added (single or list), removed and changed events.
 */
package unnamed;

import java.util.List;

/**
 * Empty implementation of {@link TrackListener}.
 */
public abstract class BaseTrackListener implements TrackListener
{
    @Override
    public void onStart()
    {

    }

    @Override
    public void onTrackAdded(OfflineAlbum download)
    {

    }

    @Override
    public void onTracksAdded(List<OfflineAlbum> downloads)
    {

    }

    @Override
    public void onStop()
    {

    }

    @Override
    public void onTrackRemoved(OfflineAlbum download)
    {

    }

    @Override
    public void onTrackChanged(OfflineAlbum download)
    {

    }
}
