/*
 * Fires the screenshot callback when a third or later finger touches down on a registered
 * activity. Registration needs no setup, since touches arrive through handlePointerEvent().
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.view.MotionEvent;

/**
 * Multi-touch gesture trigger.
 */
public class TouchTrigger extends ActivityTrigger {
    /** Logging tag (cf DebugLog). */
    @SuppressWarnings("unused")
    private static final String TAG = TouchTrigger.class.getSimpleName();

    public TouchTrigger(@NonNull ActivityCallback callback) {
        super(callback);
    }

    /** Does nothing */
    @Override
    protected final void onRegister() {
    }

    /** Does nothing */
    @Override
    protected final void onUnregister() {
    }

    /**
     * Needs a live activity. With three or more pointers every action is consumed, but only
     * ACTION_POINTER_DOWN fires the callback, and fewer pointers return false.
     */
    @VisibleForTesting
    public final boolean handlePointerEvent(int pointerCount, int eventAction) {
        if (this.getActivity() == null) {
            DebugLog.log();
            return false;
        }

        if (pointerCount >= 3) {
            if (eventAction == MotionEvent.ACTION_POINTER_DOWN) {
                invokeCallback();
            }

            // Also just consume the event.
            return true;
        }

        return false;
    }

}
