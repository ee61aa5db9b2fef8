package unnamed;

/**
 * Stand-in for a class of the crash/analytics SDK (outside SDK that can't be had here); only the members the code uses.
 * Settings of the event file queue: how many files to keep and how big each may grow.
 */
public class ErrorInfo {
    public int maxCount;
    public int maxSize;
}
