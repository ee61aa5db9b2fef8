package unnamed;

import java.util.List;

/**
 * Callbacks for OfflineAlbum items; BaseTrackListener gives empty defaults for all six.
 */
public interface TrackListener extends Listener
{
    void onStart();

    void onTrackAdded(OfflineAlbum downloadable);

    void onTracksAdded(List<OfflineAlbum> downloads);

    void onStop();

    void onTrackRemoved(OfflineAlbum download);

    void onTrackChanged(OfflineAlbum download);
}
