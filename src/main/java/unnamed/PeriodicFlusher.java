package unnamed;

/**
 * Run every ten minutes by UsageTracker: folds elapsed time and transfer into the counters and
 * saves them.
 */
final class PeriodicFlusher implements Runnable {
    private final UsageTracker tracker;

    PeriodicFlusher(UsageTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        tracker.persistCounters();
    }
}
