package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs tasks on an executor and posts their result callbacks on the main thread.
 * A task waits before running while the executor is paused, and is refused
 * once the executor is canceled.
 */
public final class DbBackgroundExecutor {

    /**
     * Executor used to run tasks in separated threads.
     */
    private final ExecutorService executor;

    /**
     * Handler that posts the task result callbacks to the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Lock for the executor suspension/resume operations.
     */
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * condition used to signal resume actions, it is only awaited when we pause the executor.
     */
    private final Condition condition = lock.newCondition();

    /**
     * Flags to know the status of the queue if paused.
     */
    private boolean paused = false;

    /**
     * Flags to know if the executer was canceled.
     */
    private boolean canceled = false;

    public DbBackgroundExecutor(ExecutorService executor) {
        super();
        this.executor = executor;
    }

    /**
     * Throws RejectedExecutionException once canceled. The flag is read under the lock, but the
     * hand-off to the executor happens after the lock is released, and the executor may throw its
     * own rejection too.
     */
    public final <D> void execute(Task<D> task, TaskCallback<D> callback) {
        lock.lock();
        try {
            if (canceled)
                throw new RejectedExecutionException("The current executor is " +
                        "currently canceled");

        } finally {
            lock.unlock();
        }
        // The task only waits for a pause when it starts running on a worker thread, so submitting
        // never blocks the caller.
        executor.execute(new ComputeTask<>(task, callback));
    }

    /**
     * Class used to delegate tasks to waiting threads in the executor.
     *
     */
    final class ComputeTask<D> implements Runnable {


        /**
         * Held weakly so a queued task does not keep the callback (and whatever it references)
         * alive. If the callback is collected before the task runs, compute is skipped entirely.
         */
        private WeakReference<TaskCallback<D>> callbackRef;
        private Task<D> task;

        public ComputeTask(Task<D> task, TaskCallback<D> callback) {
            this.callbackRef = new WeakReference<TaskCallback<D>>(callback);
            this.task = task;
        }

        /**
         * Blocks while paused. The await sits in a loop so a spurious or early wake-up rechecks
         * the flag.
         */
        @Override
        public final void run() {
            try {
                lock.lock();
                try {
                    while (paused)
                        condition.await();
                } finally {
                    lock.unlock();
                }

                // stop if the thread was interrupted
                if (Thread.currentThread().isInterrupted())
                    throw new InterruptedException("The DbBackgroundExecutor Thread was interrupted");

                // stop if the executor was canceled
                if (canceled)
                    throw new InterruptedException("The DbBackgroundExecutor was canceled. It needs to " +
                            "be started before using it again");

                // run the task with background priority
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                // if the callback was garbage collected, then the call is useless.
                if (callbackRef.get() == null) return;

                // Any Exception from compute goes to the error path. Errors and other Throwables
                // escape run.
                try {
                    D result = task.compute();

                    // The callback may have been garbage collected meanwhile.
                    TaskCallback<D> callback = callbackRef.get();

                    // Once posted, ResultTask holds the callback strongly until the main thread
                    // runs it.
                    if (callback != null)
                        mainHandler.post(new ResultTask<>(callback, result));
                } catch (Exception ex) {
                    // The callback may have been garbage collected meanwhile.
                    TaskCallback<D> callback = callbackRef.get();

                    // The exception itself is not handed on; the callback only receives the task.
                    if (callback != null && task != null)
                        mainHandler.post(new ErrorTask<>(callback, task, ex));
                }
            } catch (InterruptedException ex) {
                // Restores the interrupt status so the pool can see it after run returns.
                Thread.currentThread().interrupt();
            } finally {
                Thread.currentThread().isInterrupted();
            }
        }
    }

    /**
     * Class used to post tasks to the main thread when there are exceptions.
     *
     */
   final class ErrorTask<D> implements Runnable {

        private TaskCallback<D> callback;
        private Task<D> task;
        private Exception error;

        public ErrorTask(TaskCallback<D> callback, Task<D> task, Exception error) {
            this.callback = callback;
            this.task = task;
            this.error = error;
        }

        /**
         * Runs on the main thread: cleanup comes first, so onError sees the task already cleaned
         * up.
         */
        @Override
        public final void run() {
            task.cleanup();

            callback.onError(task);
        }
    }

    /**
     * Class used to post tasks to the main thread when there is a result.
     *
     */
    final class ResultTask<D> implements Runnable {

        private TaskCallback<D> callback;
        private D result;
        public ResultTask(TaskCallback<D> callback, D result) {
            this.callback = callback;
            this.result = result;
        }

        @Override
        public final void run() {
            callback.onResult(result);
        }
    }
}
