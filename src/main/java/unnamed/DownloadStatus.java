package unnamed;

/**
 * Where a track or episode stands in the offline download: not downloaded, waiting, in progress,
 * on disk, or on disk and in sync with its playlist.
 */
public enum DownloadStatus {
    NOT_DOWNLOADED,
    PENDING,
    DOWNLOADING,
    DOWNLOADED,
    SYNCED
}
