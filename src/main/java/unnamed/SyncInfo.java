package unnamed;

/**
 * Sync progress shown for an offline list, as SyncStates.SyncStatus.valueAt gives it for a
 * progress value.
 */
public enum SyncInfo {
    NOT_SYNCED,
    WAITING,
    SYNCING,
    SYNCED;

    /** The state of a list that was never synced. */
    public static final SyncInfo DEFAULT = NOT_SYNCED;
}
