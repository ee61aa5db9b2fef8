package unnamed;

import android.support.annotation.NonNull;

/**
 * A single item (a track or an episode) as the offline store downloads it. ObservableRegistry
 * builds one from a PlayableTrack; the download callbacks report on it.
 */
public interface TrackEntity {
    /** Id of the track or episode. */
    @NonNull
    String getId();

    /** Kind of item; "track" for music tracks, which are the ones counted in the overall progress. */
    @NonNull
    String getType();
}
