/*
 * Pairs a track with the download status and progress reported for it, and answers the MediaSource
 * queries from these values. The id is read from the track itself rather than stored here.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * The download record of a track as the download callbacks report it.
 */
public final class TrackMediaSource implements MediaSource {
    @NonNull
    private final TrackEntity track;
    @NonNull
    private final DownloadStatus status;
    /**
     * Progress is kept exactly as given, because no range is checked here.
     */
    private final double progress;

    public TrackMediaSource(@NonNull TrackEntity track, @NonNull DownloadStatus status, double progress) {
        this.track = track;
        this.status = status;
        this.progress = progress;
    }

    @Override
    @NonNull
    public final String getId() {
        return track.getId();
    }

    @Override
    @NonNull
    public final DownloadStatus getStatus() {
        return status;
    }

    @Override
    public final double getProgress() {
        return progress;
    }
}
