/*
 * Measures elapsed time with System.nanoTime across start and stop cycles: stop saves the total, a
 * later start resumes from it, reset keeps the total but makes the next start count from zero, and
 * clear zeroes everything.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class Stopwatch {
    private volatile long startNanos;
    private volatile long accumulatedNanos;
    private int state = STATE_STOPPED;

    private static final int STATE_STOPPED = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_SUSPENDED = 2;

    public final long getElapsed(TimeUnit unit) {
        long nanos = getElapsedNanos();
        return unit.convert(nanos, TimeUnit.NANOSECONDS);
    }

    public final void start() {
        switch (state) {
            case STATE_STOPPED:
                startNanos = System.nanoTime();
                break;
            case STATE_RUNNING:
                return;
            case STATE_SUSPENDED:
                // Backdating startNanos by the saved total makes nanoTime - startNanos continue
                // the count; 5 ms saved plus 3 ms more running reads 8 ms.
                startNanos = System.nanoTime() - accumulatedNanos;
                break;
        }
        state = STATE_RUNNING;
    }

    public final void stop() {
        if (!isRunning()) {
            return;
        }

        accumulatedNanos = System.nanoTime() - startNanos;
        state = STATE_SUSPENDED;
    }

    public final void reset() {
        if (state == STATE_STOPPED) return;

        if (isRunning()) {
            accumulatedNanos = System.nanoTime() - startNanos;
        }
        startNanos = 0;
        state = STATE_STOPPED;
    }

    public final void clear() {
        startNanos = 0;
        accumulatedNanos = 0;
        state = STATE_STOPPED;
    }

    public final long getElapsedNanos() {
        // While running the value is live; otherwise it is the total saved by stop or reset.
        return isRunning() ? (System.nanoTime() - startNanos) : accumulatedNanos;
    }

    public final boolean isRunning() {
        return state == STATE_RUNNING;
    }
}
