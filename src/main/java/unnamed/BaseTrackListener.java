package unnamed;

import java.util.List;

/**
 * Empty implementation of {@link TrackListener}.
 */
public abstract class BaseTrackListener implements TrackListener
{
    /**
     * Abstract although every method has a body, so it must be subclassed; override only the
     * callbacks you need.
     */
    @Override
    public void onStart()
    {

    }

    @Override
    public void onTrackAdded(OfflineTrack2 download)
    {

    }

    @Override
    public void onTracksAdded(List<OfflineTrack2> downloads)
    {

    }

    @Override
    public void onStop()
    {

    }

    @Override
    public void onTrackRemoved(OfflineTrack2 download)
    {

    }

    @Override
    public void onTrackChanged(OfflineTrack2 download)
    {

    }
}
