package unnamed;

/**
 * Stand-in for a class of the crash/analytics SDK (outside SDK that can't be had here); only the members the code uses.
 * Immutable retry state: attempts made so far, the backoff that spaces them, and the SDK's retry
 * settings passed along unchanged.
 */
public final class RetryState {
    public final int attempts;
    public final Backoff policy;
    public final Object metadata;

    public RetryState(Backoff policy, Object metadata) {
        this(0, policy, metadata);
    }

    public RetryState(int attempts, Backoff policy, Object metadata) {
        this.attempts = attempts;
        this.policy = policy;
        this.metadata = metadata;
    }
}
