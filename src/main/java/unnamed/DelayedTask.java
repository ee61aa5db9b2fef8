package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.schedulers.NewThreadWorker;

/**
 * A single run on its own worker (see {@link Scheduler#scheduleDelayed}): the worker is disposed
 * once the task has run, or when the task is disposed before it runs.
 */
final class DelayedTask implements Disposable, Runnable {
    final Runnable decoratedRun;
    final io.reactivex.Scheduler.Worker worker;
    Thread runner;

    DelayedTask(Runnable decoratedRun, io.reactivex.Scheduler.Worker worker) {
        this.decoratedRun = decoratedRun;
        this.worker = worker;
    }

    @Override
    public final void run() {
        runner = Thread.currentThread();
        try {
            decoratedRun.run();
        } finally {
            dispose();
            runner = null;
        }
    }

    @Override
    public final void dispose() {
        // From inside the run, a thread worker is shut down without interrupting its own thread.
        if (runner == Thread.currentThread() && worker instanceof NewThreadWorker) {
            ((NewThreadWorker) worker).shutdown();
        } else {
            worker.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return worker.isDisposed();
    }
}
