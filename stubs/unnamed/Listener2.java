package unnamed;

/**
 * Stand-in for a class of the crash/analytics SDK (outside SDK that can't be had here); only the members the code uses.
 * A callback that may be cancelled.
 */
public interface Listener2 {
    boolean isCancelled();
}
