package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Activity trigger abstract class.
 *
 * Register and unregister are synchronized.
 */
public abstract class ActivityTrigger {
    // --------------------------------------------------------------------
    /** Logging tag (cf DebugLog). */
    @SuppressWarnings("unused")
    private static final String TAG = ActivityTrigger.class.getSimpleName();

    // --------------------------------------------------------------------

    /**
     * The owner activity setup callback definition.
     */
    public interface ActivityCallback {
        // Called when the trigger has detected the specific trigger action and
        // has a valid activity to work with.
        void onActivityReady(@NonNull Activity activity);
    }

    // owner callback
    @NonNull
    private final ActivityCallback mCallback;

    /**
     * Held weakly so the trigger never keeps an activity alive. Cleared when the count returns to
     * zero.
     */
    @Nullable private WeakReference<Activity> activityRef;

    /**
     * The current activity registered/unregistered count.
     * This allow the executing on register()/unregister() to happen only at the first/last calls (i.e. 0=>1 or 1=>0).
     */
    private int mRegisterCount = 0;

    // --------------------------------------------------------------------

    protected ActivityTrigger(@NonNull ActivityCallback callback) {
        this.mCallback = callback;
    }

    // --------------------------------------------------------------------

    //
    // * Unregister the activity passed in a previous register() call.
    // * unregister() calls must match register() calls.
    //
    public final void unregister2() {
        // Locked so count changes and the onRegister/onUnregister calls cannot interleave between
        // threads.
        synchronized (this) {
            mRegisterCount--;
            new StringBuilder().append("unregister() mRegisterCount=").append(mRegisterCount);
            DebugLog.log();

            // onUnregister runs while the activity is still set, so subclasses can read it. Extra
            // unregisters clamp the count to zero without calling onUnregister again.
            if (0 == mRegisterCount) {
                onUnregister();
                this.activityRef = null;
            } else if (0 > mRegisterCount) {
                // invalid call
                mRegisterCount = 0;
            }
        }
    }

    //
    // * Register the passed activity. Caution! do not retain the activity or you
    // * will leak.
    // *
    // * @param activity the valid activity (from onResume) to work with
    // *
    //
    public final void register2(@NonNull Activity activity) {
        synchronized (this) {
            // Stored before onRegister so the subclass can read it. Later registers replace the
            // reference but do not call onRegister again.
            this.activityRef = new WeakReference<>(activity);
            new StringBuilder().append("register() mRegisterCount=").append(mRegisterCount);
            DebugLog.log();

            if (0 == mRegisterCount) {
                onRegister();
            }
            mRegisterCount++;
        }
    }

    // --------------------------------------------------------------------

    //
    // * of the current activity, owned by the owner
    // *
    // * @return the current activity or null if none
    //
    @Nullable public final Activity getActivity() {
        // Null both when nothing is registered and when the activity has been garbage collected.
        return this.activityRef == null ? null : this.activityRef.get();
    }

    // * Invoke the callback with the current activity.
    protected final void invokeCallback() {
        // If the activity is gone, the callback is skipped silently.
        Activity activity = getActivity();
        if (activity != null) {
            mCallback.onActivityReady(activity);
        }
    }

    // --------------------------------------------------------------------


    //
    // * Internal onRegister() callback.
    //
    protected abstract void onRegister();

    //
    // * Internal onUnregister() callback.
    //
    protected abstract void onUnregister();

}
