package unnamed;

/**
 * The timed steps of a request. PerformanceTracker times a to g (a and b on one stopwatch);
 * DynamicPersister records LOCK_WAIT with its own wait time.
 */
public enum PerformanceStep {
    a,
    b,
    c,
    d,
    e,
    f,
    g,
    LOCK_WAIT
}
