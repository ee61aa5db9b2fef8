package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The tasks a {@link ContentFragment} waits to run: each is tagged with the step it waits for
 * ("content_loaded", "content_playing"), and runs once, when that step is reached.
 */
final class TaskQueue {
    private final List<ContentFragment.ContentTask> tasks = new ArrayList<>();

    final void add(@NonNull ContentFragment.ContentTask task) {
        tasks.add(task);
    }

    /** The step of the given tag was reached: runs, in order, and drops the tasks waiting for it. */
    final void enqueue(@NonNull String tag) {
        List<ContentFragment.ContentTask> ready = new ArrayList<>();
        Iterator<ContentFragment.ContentTask> it = tasks.iterator();
        while (it.hasNext()) {
            ContentFragment.ContentTask task = it.next();
            if (tag.equals(task.getInProgressStringId())) {
                it.remove();
                ready.add(task);
            }
        }
        for (ContentFragment.ContentTask task : ready) {
            task.run();
        }
    }

    final void clear() {
        tasks.clear();
    }
}
