package unnamed;

import android.support.annotation.NonNull;

/**
 * Sync request for an offline album entry (OfflineTrackEntry).
 */
public final class TrackDownloadTask extends DownloadTask {

    public TrackDownloadTask(@NonNull OfflineTrackEntry entry) {
        super(entry);
    }
}
