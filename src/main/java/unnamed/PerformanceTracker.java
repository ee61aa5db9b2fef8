/*
 * Times a session, idle periods and steps with Stopwatch objects, and keeps a text log of
 * timestamped marks. Step start, end and error events drive the stopwatch that timerFor picks and
 * append a mark named after the step, such as step_started_a. Idle start and stop do the same with
 * idleTimer and fixed tags.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public final class PerformanceTracker implements Marker {

    private static final long timeoutMs = TimeUnit.MINUTES.toMillis(1);
    private final Stopwatch sessionTimer = new Stopwatch();
    private final Stopwatch idleTimer = new Stopwatch();
    private final Stopwatch stepCTimer = new Stopwatch();
    private final Stopwatch stepABTimer = new Stopwatch();
    private final Stopwatch stepDTimer = new Stopwatch();
    private final Stopwatch spareTimer = new Stopwatch();
    private final Stopwatch stepETimer = new Stopwatch();
    private final Stopwatch stepFTimer = new Stopwatch();
    private final Stopwatch stepGTimer = new Stopwatch();
    private boolean running = false;
    @NonNull
    private final StringBuilder log = new StringBuilder();

    public PerformanceTracker() {
    }

    @NonNull
    private Stopwatch timerFor(@NonNull final PerformanceStep step) {
        // Steps a and b share stepABTimer. An unlisted step throws IllegalArgumentException, and a
        // null step makes the switch throw NullPointerException.
        switch (step) {
            case a:
                return stepABTimer;
            case b:
                return stepABTimer;
            case c:
                return stepCTimer;
            case d:
                return stepDTimer;
            case e:
                return stepETimer;
            case f:
                return stepFTimer;
            case g:
                return stepGTimer;
            default:
                throw new IllegalArgumentException(new StringBuilder()
                    .append("Step ")
                    .append(step)
                    .append(" unknown")
                    .toString());
        }
    }

    public final void startSession() {
        sessionTimer.start();
    }

    public final void onStepStarted(@NonNull final PerformanceStep step) {
        timerFor(step).start();
        mark(new StringBuilder().append("step_started_").append(step.name()).toString());
    }

    public final void onStepError(
        @NonNull final PerformanceStep step, final Exception aException) {
        // An error stops the step's stopwatch just as onStepEnded does; only the mark differs.
        timerFor(step).stop();
        mark(new StringBuilder().append("step_error_").append(step.name()).toString());
    }

    @Override
    public final void mark(final String tag) {
        // Locking on log keeps marks from concurrent threads whole; each entry reads like
        // "start_idle at 1000 ; " with wall-clock millis.
        synchronized (log) {
            log.append(tag).append(" at ").append(System.currentTimeMillis()).append(" ; ");
        }
    }

    public final void stopSession() {
        sessionTimer.reset();
    }

    public final void onStepEnded(@NonNull final PerformanceStep step) {
        timerFor(step).stop();
        mark(new StringBuilder().append("step_ended_").append(step.name()).toString());
    }

    public final void startIdle() {
        idleTimer.start();
        mark("start_idle");
    }

    public final void stopIdle() {
        idleTimer.stop();
        mark("stop_idle");
    }
}
