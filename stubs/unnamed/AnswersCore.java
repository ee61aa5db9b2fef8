// Stand-in for the analytics kit's core (outside SDK that can't be had here). It runs the tasks it
// is given on its own thread, and records and sends no event.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AnswersCore {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void submit(Runnable task) {
        executor.execute(task);
    }

    /** Records an event (nothing is kept here). */
    public void record(AnswersEvent.Result2 event, boolean sync, boolean flush) {
    }
}
