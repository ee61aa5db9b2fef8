package unnamed;

import android.support.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on a pool of background threads, after their delay when they have one.
 */
final class BackgroundScheduler implements TaskScheduler {
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);

    /** Replaced by a newer scheduler: takes no more tasks, the queued ones still run. */
    @Override
    public final void shutdown() {
        executor.shutdown();
    }

    @Override
    public final void schedule(@NonNull BackgroundTask task) {
        if (task.isDelayed()) {
            executor.schedule(task, task.delayMillis, TimeUnit.MILLISECONDS);
        } else {
            executor.execute(task);
        }
    }
}
