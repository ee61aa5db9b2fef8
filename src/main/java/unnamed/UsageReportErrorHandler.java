package unnamed;

import io.reactivex.functions.Consumer;

/**
 * A failed usage report is logged; its counters were already reset when it was sent.
 */
final class UsageReportErrorHandler implements Consumer<Throwable> {
    private final UsageTracker tracker;

    UsageReportErrorHandler(UsageTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void accept(Throwable error) {
        DebugLog.error();
    }
}
