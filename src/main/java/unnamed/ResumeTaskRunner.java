/*
 * Runs a pending ResumableTask when an activity starts. The constructor registers a lifecycle
 * callback. On each activity start the callback marks the task resumed and, if work is pending,
 * submits runTask to the executor. The task therefore runs on the executor rather than on the
 * thread that delivered the callback.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;

import java.util.concurrent.ExecutorService;

/**
 * {@link ResumableTask Resumable tasks runner}
 */
@TargetApi(14) final class ResumeTaskRunner extends ResumableTask {
  final ExecutorService executor;
  private final ActivityStartedCallback activityCallback = new ActivityStartedCallback() {
    @Override
    public final void onActivityStarted(Activity activity) {
        ResumableTask task = ResumeTaskRunner.this;
        task.resumed.set(true);
        if (task.pending.get()) {
            ResumeTaskRunner.this.executor.submit(new Runnable() {
                @Override
                public final void run() {
                    ResumeTaskRunner.this.runTask();
                }
            });
        }
    }
  };

  public ResumeTaskRunner(ActivityLifecycleRegistry activityRegistry, ExecutorService executor) {
    this.executor = executor;
    activityRegistry.registerCallback(activityCallback);
  }
}
