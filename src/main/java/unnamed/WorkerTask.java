package unnamed;

import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.concurrent.TimeUnit;

/**
 * One tick of a periodic run on a worker (see {@link Scheduler#schedulePeriodically}): runs the
 * task, then schedules itself again for the next tick, counted from the first start so that the
 * ticks do not drift. When the clock jumps by more than {@link Scheduler#driftToleranceNanos}, the
 * ticks are counted again from now. The next run is kept in the slot, so disposing the slot stops
 * the ticks.
 */
final class WorkerTask implements Runnable {
    final io.reactivex.Scheduler.Worker worker;
    final Runnable decoratedRun;
    final SequentialDisposable slot;
    final long periodInNanoseconds;
    long count;
    long lastNowNanoseconds;
    long startInNanoseconds;

    WorkerTask(io.reactivex.Scheduler.Worker worker, long firstStartInNanoseconds, Runnable decoratedRun,
               long firstNowNanoseconds, SequentialDisposable slot, long periodInNanoseconds) {
        this.worker = worker;
        this.decoratedRun = decoratedRun;
        this.slot = slot;
        this.periodInNanoseconds = periodInNanoseconds;
        this.lastNowNanoseconds = firstNowNanoseconds;
        this.startInNanoseconds = firstStartInNanoseconds;
    }

    @Override
    public final void run() {
        decoratedRun.run();
        if (!slot.isDisposed()) {
            long nextTick;
            long nowNanoseconds = worker.now(TimeUnit.NANOSECONDS);
            if (nowNanoseconds + Scheduler.driftToleranceNanos < lastNowNanoseconds
                    || nowNanoseconds >= lastNowNanoseconds + periodInNanoseconds + Scheduler.driftToleranceNanos) {
                // The clock jumped: count the ticks again from now.
                nextTick = nowNanoseconds + periodInNanoseconds;
                startInNanoseconds = nextTick - (periodInNanoseconds * (++count));
            } else {
                nextTick = startInNanoseconds + (++count * periodInNanoseconds);
            }
            lastNowNanoseconds = nowNanoseconds;
            slot.replace(worker.schedule(this, nextTick - nowNanoseconds, TimeUnit.NANOSECONDS));
        }
    }
}
