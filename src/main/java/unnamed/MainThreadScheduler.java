package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

/**
 * Runs tasks on the main thread, after their delay when they have one.
 */
final class MainThreadScheduler implements TaskScheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The main thread outlives any scheduler, so there is nothing to release. */
    @Override
    public final void shutdown() {
    }

    @Override
    public final void schedule(@NonNull BackgroundTask task) {
        if (task.isDelayed()) {
            handler.postDelayed(task, task.delayMillis);
        } else {
            handler.post(task);
        }
    }
}
