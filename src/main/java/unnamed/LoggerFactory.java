/*
 * Creates a ThreadPrefixLogger with the given timestamp when debugEnabled is true, and a
 * ReleaseLogger otherwise.
 */
package unnamed;

public final class LoggerFactory {

    private boolean debugEnabled = false;

    public LoggerFactory() {
    }

    public final Logger createLogger(final long timestamp) {
        if (debugEnabled) {
            return new ThreadPrefixLogger(timestamp);
        }

        return new ReleaseLogger();
    }
}
