/*
 * Maps a track's playback and offline status to two flags for its row, using a download permission
 * read once when the resolver is built.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class DownloadStateResolver {
    private final boolean allowDownload;

    public DownloadStateResolver() {
        this(BaseApplication.getApplicationComponent(AppServices.getServiceContainer().context).getPlaybackPermissions().canDownload());
    }

    private DownloadStateResolver(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    /**
     * An unplayable track gives (false, true). A playable track that is not offline while
     * downloads are allowed gives (true, true). Every other case gives (true, false).
     */
    public final PlayerItemView.UiState getDownloadState(@NonNull OfflineTrack track) {
        boolean enabled = true;
        boolean trans = false;
        if (PlaybackRights.canPlay(track)) {
            if (allowDownload) {
                if (!track.isAvailableOffline()) {
                    trans = true;
                }
            }
        } else {
            enabled = false;
            trans = true;
        }
        return new PlayerItemView.UiState(enabled, trans);
    }
}
