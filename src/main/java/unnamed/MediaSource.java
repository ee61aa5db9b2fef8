package unnamed;

import android.support.annotation.NonNull;

/**
 * The download record of one track: its id, where its download stands and how far it got.
 */
public interface MediaSource {

    /** Where the download of a track stands. */
    enum DownloadStatus {
        NOT_DOWNLOADED,
        PENDING,
        DOWNLOADING,
        DOWNLOADED
    }

    @NonNull
    String getId();

    @NonNull
    DownloadStatus getStatus();

    /** Downloaded share, from 0 to 1. */
    double getProgress();
}
