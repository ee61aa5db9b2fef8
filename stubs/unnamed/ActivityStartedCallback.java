// Stand-in for the analytics kit's activity lifecycle callback base (outside SDK that can't be had
// here): each method does nothing unless overridden.
package unnamed;

import android.app.Activity;

public abstract class ActivityStartedCallback {
    public void onActivityCreated(Activity activity) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }
}
