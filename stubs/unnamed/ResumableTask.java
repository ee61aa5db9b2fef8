// Stand-in for the analytics kit's resumable background task (outside SDK that can't be had here).
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Work that waits for the app to come back to the foreground: {@link #resumed} tells whether an
 * activity has started since, {@link #pending} whether work is waiting.
 */
public abstract class ResumableTask {
    final AtomicBoolean resumed = new AtomicBoolean(false);
    final AtomicBoolean pending = new AtomicBoolean(false);

    /** Runs the waiting work: the task is no longer pending. */
    void runTask() {
        pending.set(false);
    }
}
