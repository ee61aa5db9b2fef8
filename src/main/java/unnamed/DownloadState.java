package unnamed;

/**
 * Offline sync state of a list (playlist or album). SyncStates maps it to a SyncStates.SyncStatus
 * and decides which states keep the list syncing.
 */
public enum DownloadState {
    /** Not marked for offline. */
    NONE,
    /** Marked for offline, waiting for its turn. */
    PENDING,
    /** Tracks are being downloaded. */
    SYNCHRONIZING,
    /** Every track is available offline. */
    SYNCHRONIZED
}
