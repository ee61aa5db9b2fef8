package unnamed;

/**
 * Told when the user asks to retry after a failed (offline) load.
 */
public interface RetryHandler {
    void onRetry();
}
