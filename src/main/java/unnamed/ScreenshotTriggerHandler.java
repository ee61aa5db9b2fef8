/*
 * Lets callers pick a screenshot trigger mode, register the current activity, forward touch events
 * and release the active trigger.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.view.MotionEvent;

public interface ScreenshotTriggerHandler {
    void unregisterTrigger();

    @VisibleForTesting
    void setTrigger(int trigger);

    boolean onTouchEvent(@NonNull final MotionEvent event);

    void registerActivity(Activity activity);
}
