package unnamed;

import io.reactivex.Scheduler.Worker;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

/**
 * 调度程序是具有在不同的时间单位的任务调度功能的对象的抽象。
 */
public abstract class Scheduler {

    /**
     * 时钟漂移容差（纳秒），由系统属性 rx2.scheduler.drift-tolerance 以分钟给出，默认 15 分钟。
     */
    static final long driftToleranceNanos = TimeUnit.MINUTES.toNanos(
            Long.getLong("rx2.scheduler.drift-tolerance", 15));

    /**
     * 调度程序的开始。
     */
    public void start() {
        // default no op
    }

    /**
     * Creates a {@link Worker} that runs the tasks of this scheduler.
     *
     * @return the worker
     */
    public abstract Worker createWorker();

    /**
     * Schedules the given task on this scheduler without any time delay.
     * @param run the task to schedule
     * @return a Disposable of the scheduled task
     */
    public Disposable schedule(Runnable run) {
        // Zero delay goes through scheduleDelayed, so each call creates a new worker.
        return scheduleDelayed(run, 0, TimeUnit.NANOSECONDS);
    }

    /**
     * 周期性地调用指定的函数在指定的延迟和指定的时间间隔时间单位。
     * @param run 任务运行。
     * @param initialDelay 在运行之前使用的初始延迟 <code>run</code>
     * @param period  安排每个运行时间之间的时间
     * @param unit 延迟和时间间隔提供的时间期限
     * @return 调度失败时返回该结果，否则返回周期任务
     */
    public Disposable schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
        final Worker worker = createWorker();

        final PeriodicTask periodicTask = new PeriodicTask(RxJavaPlugins.onSchedule(run), worker);

        // This slot is filled with the worker's disposable once scheduling succeeds. The complete
        // slot below wraps it.
        SequentialDisposable first = new SequentialDisposable();

        final SequentialDisposable mar = first;

        Disposable complete = new SequentialDisposable(mar);

        Runnable completeTask = RxJavaPlugins.onSchedule(periodicTask);

        long periodInNanoseconds = unit.toNanos(period);
        long firstNowNanoseconds = worker.now(TimeUnit.NANOSECONDS);
        // The absolute first start time: now = 1,000 ns and an initial delay of 5 ms give
        // 5,001,000 ns.
        long firstStartInNanoseconds = firstNowNanoseconds + unit.toNanos(initialDelay);

        Disposable d = worker.schedule(new WorkerTask(worker, firstStartInNanoseconds, completeTask,
                firstNowNanoseconds,
                (SequentialDisposable) complete,
                periodInNanoseconds), initialDelay, unit);
        // If the worker refuses the task, the empty (disposed) marker is returned instead of the periodic
        // task.
        if (d == EmptyDisposable.INSTANCE) {
            return d;
        }
        // Storing d in the slot lets disposal through it cancel the pending run.
        DisposableHelper.replace(first, d);
        return periodicTask;
    }

    /**
     * 安排了预定的运行 {@link Runnable}一些点在未来
     * 一段时间后指定延迟相对于当前时间的。
     * @param run    {@link Runnable} 安排
     * @param delay  Runnable执行前的延迟
     * @param unit   延迟的时间单位 {@code delay}
     * @return a {@link Disposable}能够取消以防尚未执行的行动
     */
    public Disposable scheduleDelayed(final Runnable run, final long delay, final TimeUnit unit) {

        // Each call creates its own worker for this single task.
        final Worker worker = createWorker();
        final Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
        final DelayedTask task = new DelayedTask(decoratedRun, worker);
        worker.schedule(task, delay, unit);
        // The returned task is the handle for cancelling the run before it executes.
        return task;
    }

}
