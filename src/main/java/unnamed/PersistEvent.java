package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * One timed step of a request recorded by a {@link BasePersister}: when it happened (nanos), which
 * step, and the failure it ended with, if any.
 */
public class PersistEvent {
    public final long timeNanos;
    @NonNull
    public final PerformanceStep step;
    @Nullable
    public final Exception failure;

    public PersistEvent(long timeNanos, @NonNull PerformanceStep step, @Nullable Exception failure) {
        this.timeNanos = timeNanos;
        this.step = step;
        this.failure = failure;
    }

    /** A readable line for the log, e.g. "Persist step c". */
    public String getDescription() {
        return StringUtils.format("Persist step %s", step.name());
    }
}
