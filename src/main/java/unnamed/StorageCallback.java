package unnamed;

import android.support.annotation.NonNull;

/**
 * How the offline store reports on the lists and tracks handed to it (ListRepository's write
 * methods): items queued, started, progressing, completed, cancelled or failed, and the number of
 * new items to download.
 */
public interface StorageCallback {
    /** A positive value is a number of items added to the downloads; a negative one ends them. */
    void addProgress(int count);

    void notifyEpisodeQueued(@NonNull ListEntity item);

    void notifyEpisodeProgress(@NonNull ListEntity item, int completed, int total);

    void notifyEpisodeCompleted(@NonNull ListEntity item);

    void notifyEpisodeFailed(@NonNull ListEntity item);

    void notifyTrackStarted(@NonNull TrackEntity track);

    /** downloaded: share of the track downloaded, from 0 to 1. */
    void notifyTrackProgress(@NonNull TrackEntity track, double downloaded);

    void notifyTrackCompleted(@NonNull TrackEntity track);

    void notifyTrackCancelled(@NonNull TrackEntity track);

    void notifyTrackFailed(@NonNull TrackEntity track);
}
