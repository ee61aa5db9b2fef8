package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Class to wrap durations.
 */
public abstract class Duration {

    /**
     * Creates a duration of duration milliseconds.
     */
    public static Duration ofMillis(final long duration) {
        // Negative and zero values are accepted as given.
        return new MillisDuration(duration);
    }

    /**
     * Creates a duration from a value in the given time unit.
     */
    public static Duration ofTimeUnit(final long duration, final TimeUnit timeUnit) {
        // TimeUnit.toMillis truncates sub-millisecond parts and saturates at Long.MAX_VALUE or
        // Long.MIN_VALUE on overflow, e.g. 1500 microseconds gives 1 ms.
        return Duration.ofMillis(timeUnit.toMillis(duration));
    }

    /**
     * Returns the duration in milliseconds.
     */
    public abstract long toMillis();
}
