package unnamed;

import android.support.annotation.NonNull;

/**
 * Common contract for main-thread and background-thread schedulers
 */
public interface TaskScheduler {
    /**
     * Called on the old instance when it is replaced by a new one
     */
    void shutdown();

    void schedule(@NonNull BackgroundTask task);
}
