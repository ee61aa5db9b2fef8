package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Answer of the usage report: the server says whether it took it. The tracker has already reset
 * its counters, so this only logs.
 */
final class UsageReportResultHandler implements Consumer<Boolean> {
    private final UsageTracker tracker;

    UsageReportResultHandler(UsageTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void accept(Boolean accepted) {
        new StringBuilder("usage report sent, accepted: ").append(accepted);
        DebugLog.debug();
    }
}
