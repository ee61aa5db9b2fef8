package unnamed;

import android.support.annotation.NonNull;

/**
 * Sync request for an offline album entry (OfflineAlbumEntry).
 */
public final class AlbumDownloadTask extends DownloadTask {

    public AlbumDownloadTask(@NonNull OfflineAlbumEntry entry) {
        super(entry);
    }
}
