package unnamed;

import java.util.List;

/**
 * Callbacks for OfflineTrack2 items; BaseTrackListener gives empty defaults for all six.
 */
public interface TrackListener extends Listener
{
    void onStart();

    void onTrackAdded(OfflineTrack2 downloadable);

    void onTracksAdded(List<OfflineTrack2> downloads);

    void onStop();

    void onTrackRemoved(OfflineTrack2 download);

    void onTrackChanged(OfflineTrack2 download);
}
