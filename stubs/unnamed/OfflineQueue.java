package unnamed;

/**
 * Stand-in for the offline disk-cache SDK's work queue (outside SDK that can't be had here). Nothing
 * is queued here, so there is nothing to cancel.
 */
public final class OfflineQueue {
    private OfflineQueue() {
    }

    public static void cancelAll() {
    }
}
