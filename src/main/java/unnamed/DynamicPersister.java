/*
 * Persister that turns the LOCK_WAIT performance step into a LockWaitEvent carrying the
 * stopwatch's elapsed time, and hands every other step to the base class unchanged.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.util.concurrent.TimeUnit;

public final class DynamicPersister extends BasePersister implements
    Marker {

    /**
     * Its elapsed time is what a lock-wait event records as the wait.
     */
    private final Stopwatch waitTracker = new Stopwatch();

    public DynamicPersister(Repository repository, Logger logger) {
        super(repository, logger);
    }

    @Override protected final void onStep(long timeNanos,
        PerformanceStep performanceStep, Exception failure) {
        switch (performanceStep) {
        case LOCK_WAIT:
            addEvent(
                new LockWaitEvent(timeNanos, waitTracker.getElapsedNanos(), failure));
            break;
        default:
            super.onStep(timeNanos, performanceStep, failure);
            break;
        }
    }

    static final class LockWaitEvent extends PersistEvent {
        private long waitNanos;

        public LockWaitEvent(long timeNanos, long waitNanos, @Nullable Exception failure) {
            super(timeNanos, PerformanceStep.LOCK_WAIT, failure);
            this.waitNanos = waitNanos;
        }

        public final String getDescription() {
            // Milliseconds are truncated, so a wait of 2,500,000 ns reads "Persist (2ms waiting
            // for lock)".
            return StringUtils.format("Persist (%dms waiting for lock)",
                TimeUnit.NANOSECONDS.toMillis(waitNanos));
        }
    }
}
