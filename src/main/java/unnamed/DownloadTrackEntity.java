package unnamed;

import android.support.annotation.NonNull;

/**
 * A track or an episode as the offline download store takes it: its cache key as id (the key the
 * cached tracks are looked up by), its kind, and the track itself, from which the download URL is
 * built.
 */
public final class DownloadTrackEntity implements TrackEntity {
    @NonNull
    private final PlayableTrack track;

    public DownloadTrackEntity(@NonNull PlayableTrack track) {
        this.track = track;
    }

    @Override
    @NonNull
    public final String getId() {
        return track.getKey();
    }

    /** "episode" for a podcast episode, "track" for everything else. */
    @Override
    @NonNull
    public final String getType() {
        return track.isEpisode() ? "episode" : "track";
    }

    @NonNull
    public final PlayableTrack getTrack() {
        return track;
    }
}
