package unnamed;

/**
 * Stand-in for a class of the crash/analytics SDK (outside SDK that can't be had here); only the members the code uses.
 * The wait before a retry, in milliseconds, for the given number of attempts already made.
 */
public interface Backoff {
    long delayFor(int attempts);
}
