package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the timed steps and marks of one request as events and writes each to the logger. A
 * step is recorded as a plain {@link PersistEvent} unless a subclass records it otherwise.
 */
public abstract class BasePersister implements Marker {
    private static final String TAG = "Persister";

    @NonNull
    private final Repository repository;
    @NonNull
    private final Logger logger;
    @NonNull
    private final List<PersistEvent> events = new ArrayList<>();

    protected BasePersister(@NonNull Repository repository, @NonNull Logger logger) {
        this.repository = repository;
        this.logger = logger;
    }

    protected void onStep(long timeNanos, @NonNull PerformanceStep performanceStep, @Nullable Exception failure) {
        addEvent(new PersistEvent(timeNanos, performanceStep, failure));
    }

    /**
     * Keeps the event and logs its description with the request's path; a failed step is logged
     * as an error with its cause.
     */
    protected final void addEvent(@NonNull PersistEvent event) {
        synchronized (events) {
            events.add(event);
        }
        if (event.failure != null) {
            logger.logError(TAG, event.failure, "%s: %s", repository.getPath(), event.getDescription());
        } else {
            logger.logInfo(TAG, "%s: %s", repository.getPath(), event.getDescription());
        }
    }

    @Override
    public void mark(String tag) {
        logger.logDebug("%s: %s at %d", repository.getPath(), tag, System.currentTimeMillis());
    }
}
