package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Runs an action against an activity once it can take it: at once on the activity's UI thread,
 * and not at all when there is no activity or it is finishing or destroyed.
 */
public final class ActivityRunner {

    private ActivityRunner() {
    }

    public static void runWhenReady(@Nullable final Activity activity, @NonNull final Action action) {
        if (activity == null || Util.isContextDestroyed(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!Util.isContextDestroyed(activity)) {
                    action.onAction(activity);
                }
            }
        });
    }

    /** What to do with the activity. */
    public interface Action {
        void onAction(@NonNull Activity activity);
    }
}
