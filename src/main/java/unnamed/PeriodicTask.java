package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;

/**
 * The handle {@link Scheduler#schedulePeriodically} returns: runs the task on each tick until it is
 * disposed. Disposing it, or a failure of the task, disposes the worker and so ends the ticks.
 */
final class PeriodicTask implements Disposable, Runnable {
    final Runnable run;
    final io.reactivex.Scheduler.Worker worker;
    volatile boolean disposed;

    PeriodicTask(Runnable run, io.reactivex.Scheduler.Worker worker) {
        this.run = run;
        this.worker = worker;
    }

    @Override
    public final void run() {
        if (!disposed) {
            try {
                run.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                worker.dispose();
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }
    }

    @Override
    public final void dispose() {
        disposed = true;
        worker.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }
}
