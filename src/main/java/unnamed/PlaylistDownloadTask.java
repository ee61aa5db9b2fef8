package unnamed;

import android.support.annotation.NonNull;

/**
 * Sync request for an offline playlist.
 */
public final class PlaylistDownloadTask extends DownloadTask {

    public PlaylistDownloadTask(@NonNull PlaylistViewModel playlist) {
        super(playlist);
    }
}
