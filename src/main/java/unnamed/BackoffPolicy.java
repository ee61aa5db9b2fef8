package unnamed;

/**
 * How long to wait before the next retry.
 */
public interface BackoffPolicy {
    /**
     * @param retriesSoFar the number of retries already made
     * @return the delay in milliseconds before the next one
     */
    long getDelay(int retriesSoFar);
}
