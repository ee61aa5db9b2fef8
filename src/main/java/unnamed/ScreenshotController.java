/*
 * Captures a screenshot of the current activity and opens the feedback screen when the selected
 * trigger fires. One trigger mode is active at a time: shake through ShakeTrigger, or three-finger
 * touch through TouchTrigger. Both call onActivityReady(), which prepares ScreenshotSaver and
 * posts the capture. The saver then calls onSaved(), which starts FeedbackActivity and records the
 * time in the date store. The last registered activity is held weakly so that a trigger change can
 * re-register it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.view.MotionEvent;

import com.garlemex.asclepios.ui.FeedbackActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Locale;

/**
 * Screenshot management logic.
 */
public final class ScreenshotController implements ScreenshotTriggerHandler, ActivityTrigger.ActivityCallback, ScreenshotSaver.SaveCallback {
    /**
     * Logging tag (cf DebugLog).
     */
    @SuppressWarnings("unused")
    private static final String TAG = ScreenshotController.class.getSimpleName();
    /**
     * Trigger values are compared with ==, so exactly one mode is active. A value other than these
     * three leaves every trigger unregistered.
     */
    private static final int TRIGGER_NONE = 0x00000000;
    private static final int TRIGGER_ACCEL = 0x00000001;
    private static final int TRIGGER_TOUCH = 0x00000002;
    private final ShakeTrigger shakeTrigger;
    @NonNull
    private final AppInfo appInfo;
    private final DependencyBundle prefs;
    private final TouchTrigger touchTrigger;
    private final ScreenshotSaver capturer;
    @Nullable private WeakReference<Activity> activityRef;
    private int trigger = TRIGGER_NONE;

    /**
     * Constructor.
     * @param appInfo Additional information about the app. This information will be prefilled on the feedback screen.
     * @param prefs Holder of the date store updated when the feedback screen opens.
     */
    public ScreenshotController(@NonNull AppInfo appInfo, DependencyBundle prefs) {
        this.appInfo = appInfo;
        this.prefs = prefs;
        this.shakeTrigger = new ShakeTrigger(this);
        this.touchTrigger = new TouchTrigger(this);
        this.capturer = new ScreenshotSaver(this);
    }

    @Override
    public final void unregisterTrigger() {
        DebugLog.log();
        // Only the active trigger is unregistered. trigger and activityRef are kept, so a later
        // registerActivity() resumes the same mode.
        if (this.trigger == TRIGGER_ACCEL) {
            this.shakeTrigger.unregister2();
        }
        if (this.trigger == TRIGGER_TOUCH) {
            this.touchTrigger.unregister2();
        }
    }

    /**
     * Set the type of trigger to use.
     * @param newTrigger Use TRIGGER_xxx to select the trigger type. No trigger by default.
     */
    @Override
    @VisibleForTesting
    public final void setTrigger(int newTrigger) {
        new StringBuilder("Set trigger : ").append(this.trigger).append(" -> ").append(newTrigger);
        DebugLog.log();

        if (this.trigger == newTrigger) {
            return;
        }

        // Which trigger to release is decided from the old value, before trigger is overwritten.
        boolean unregisterShake = (this.trigger == TRIGGER_ACCEL);
        boolean unregisterTouch = (this.trigger == TRIGGER_TOUCH);

        // trigger must hold the new value before registerActivity() runs, because that method
        // picks the trigger to register from it.
        this.trigger = newTrigger;

        // unregister if needed, then reregister if needed
        if (unregisterShake) {
            this.shakeTrigger.unregister2();
        }
        if (unregisterTouch) {
            this.touchTrigger.unregister2();
        }

        if (this.trigger != TRIGGER_NONE) {
            DebugLog.log();
            if (this.activityRef != null) {
                Activity activity = this.activityRef.get();
                if (activity != null) {
                    this.registerActivity(activity);
                }
            }
        }

    }

    @Override
    public final void onActivityReady(@NonNull Activity activity) {
        ScreenshotSaver capturer = this.capturer;
        capturer.activity = activity;
        File screenshotDir = new File(activity.getCacheDir(), "screenshots");
        if (!screenshotDir.exists()) {
            screenshotDir.mkdir();
        }
        // The file name is whole seconds since the epoch: 12345678 ms gives 12345.jpg, so two
        // captures in the same second use the same name.
        capturer.file = new File(screenshotDir, String.format(Locale.US, "%d.jpg", System.currentTimeMillis() / 1000L));
        capturer.view = activity.getWindow().getDecorView().getRootView();
        capturer.view.setDrawingCacheEnabled(true);
        // Give the view time to draw before capturing it.
        capturer.mainHandler.postDelayed(new ScreenshotWriter(capturer), 50L);
    }

    /**
     * This controller is the ScreenshotSaver's SaveCallback, passed to it in the constructor.
     */
    @Override public final void onSaved(@NonNull Activity activity, @NonNull File file) {
        openFeedbackActivity(activity, file);
    }

    /**
     * Opens the feedback screen with the given screenshot.
     */
    private void openFeedbackActivity(@NonNull Activity activity, @NonNull File screenshot) {
        final Intent i = new Intent(activity, FeedbackActivity.class);
        i.setData(Uri.fromFile(screenshot));
        i.putExtra("app_version", this.appInfo.getAppVersion());
        i.putExtra("user_id", this.appInfo.getUserId());
        i.putExtra("info", this.appInfo.getInfo());
        activity.startActivity(i);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Stores the time from the bundle's config clock, not the system clock, as the last
        // session date once the screen is started.
        this.prefs.store.setLastSessionDate(new Date(this.prefs.config.currentMillis()));
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        // Touches are claimed only in touch mode. A true result means TouchTrigger consumed the
        // event, and false lets it pass on.
        switch (this.trigger) {
            case TRIGGER_TOUCH:
                return this.touchTrigger.handlePointerEvent(event.getPointerCount(), event.getActionMasked());
            default:
                return false;
        }
    }

    /**
     * Register the passed activity. DO NOT RETAIN THE ACTIVITY OR YOU WILL LEAK.
     */
    @Override
    public final void registerActivity(Activity activity) {
        new StringBuilder("register(").append(activity).append(")");
        DebugLog.log();
        // Stored even when no trigger is set, so a later setTrigger() can register this activity.
        this.activityRef = new WeakReference<>(activity);

        switch (this.trigger) {
            case TRIGGER_NONE:
                DebugLog.logDebug();
                break;
            // Each register2() call raises the trigger's registration count, and sensing stops
            // only when unregister2() brings it back to zero.
            case TRIGGER_ACCEL:
                this.shakeTrigger.register2(activity);
                break;
            case TRIGGER_TOUCH:
                this.touchTrigger.register2(activity);
                break;
        }
    }

}
