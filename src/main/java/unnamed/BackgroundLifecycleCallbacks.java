/*
 * Forwards each activity start, resume, pause and stop to the tracker as a lifecycle event, and
 * drives the shared BackgroundDetector state. A pause, when detection is enabled and the app is
 * not already marked as in the background, sets inBackground and schedules a BackgroundTimeout to
 * run 5000 ms later. A resume clears the flag and cancels any pending timeout, so only a pause
 * that is not followed by a resume within that delay lets the timeout run.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class BackgroundLifecycleCallbacks extends ActivityStartedCallback {
    private final AnswersLifecycleCallbacks tracker;
    private final BackgroundDetector detector;

    public BackgroundLifecycleCallbacks(AnswersLifecycleCallbacks answersLifecycleCallbacks, BackgroundDetector backgroundDetector) {
        this.tracker = answersLifecycleCallbacks;
        this.detector = backgroundDetector;
    }

    public final void onActivityCreated(Activity activity) {
    }

    public final void onActivityStarted(Activity activity) {
        this.tracker.onLifecycleEvent(activity, AnswersEvent.Type.START);
    }

    public final void onActivityResumed(Activity activity) {
        this.tracker.onLifecycleEvent(activity, AnswersEvent.Type.RESUME);
        BackgroundDetector detector = this.detector;
        detector.inBackground = false;
        // getAndSet(null) empties the slot in the same step that reads it, so the next pause can
        // store a fresh future through compareAndSet.
        ScheduledFuture<?> pending = detector.backgroundFuture.getAndSet(null);
        if (pending != null) {
            // cancel(false) does not interrupt a timeout that is already running; it only stops
            // one that has not started.
            pending.cancel(false);
        }
    }

    public final void onActivityPaused(Activity activity) {
        this.tracker.onLifecycleEvent(activity, AnswersEvent.Type.PAUSE);
        BackgroundDetector detector = this.detector;
        // The inBackground check makes repeated pauses without a resume schedule only one timeout.
        if (detector.enabled && !detector.inBackground) {
            detector.inBackground = true;
            try {
                detector.backgroundFuture.compareAndSet(null, detector.executor.schedule(new BackgroundTimeout(detector), 5000L, TimeUnit.MILLISECONDS));
            } catch (RejectedExecutionException e) {
                // On rejection the error is reported through fid and the method returns with
                // inBackground still true, so later pauses schedule nothing until a resume resets
                // the flag.
                fid.b().c("Answers", "Failed to schedule background detector", e);
                return;
            }
        }
    }

    public final void onActivityStopped(Activity activity) {
        this.tracker.onLifecycleEvent(activity, AnswersEvent.Type.STOP);
    }
}
