package unnamed;

/**
 * Stand-in for an outside SDK's dispatcher (can't be had here). It only keeps what it was last
 * given; nothing is sent anywhere.
 */
public final class TelemetryDispatcher {
    private static volatile int level;
    private static volatile String lastEvent;

    private TelemetryDispatcher() {
    }

    /** Sets the dispatch level (AppSettings passes 3 or 0 from the feature flags). */
    public static void dispatch(int newLevel) {
        level = newLevel;
    }

    public static void dispatch(String event) {
        lastEvent = event;
    }

    public static void reset() {
        lastEvent = null;
    }
}
