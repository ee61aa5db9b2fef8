package unnamed;

import android.support.annotation.NonNull;

/**
 * Reports each step of an in-app purchase to the log and to the usage events.
 */
public final class PaymentTracker {
    @NonNull
    private final PaymentLogger logger;
    @NonNull
    private final UsageTracker tracker;

    public PaymentTracker(@NonNull PaymentLogger logger, @NonNull UsageTracker tracker) {
        this.logger = logger;
        this.tracker = tracker;
    }

    public final void trackStep(@NonNull String step, @NonNull String state) {
        logger.log(step, state);
        tracker.logEventWithPairs("inapp_purchase", "step", step, "state", state);
    }
}
