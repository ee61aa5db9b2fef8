/*
 * Reference-counted progress dialog. Each show increments a counter and each dismiss decrements
 * it, and the dialog closes only once the count is zero or below. Each show also rearms a
 * 60-second Handler timeout that zeroes the count and dismisses, and a successful close clears
 * that timeout. show, dismiss and forceDismiss synchronize on the instance.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class LoadingDialog implements DialogInterface.OnCancelListener {
    private static final String TAG = LoadingDialog.class.getCanonicalName();
    public ProgressDialog dialog;
    /**
     * Held weakly. show skips displaying the dialog once the activity is gone, and dismiss skips
     * the orientation reset.
     */
    private WeakReference<Activity> activityRef;
    private int showCount;
    private Handler handler;

    public LoadingDialog(Activity activity) {
        activityRef = new WeakReference<>(activity);
        dialog = new ProgressDialog(activity);
        dialog.setMessage(FormattedText.of("title.loading"));
        dialog.setOnCancelListener(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        handler = new Handler();
        showCount = 0;
    }

    private void resetAndDismiss() {
        Logger.debug();
        showCount = 0;
        dismiss();
    }

    public final void show() {
        synchronized (this) {
            showCount++;
            new StringBuilder("show, call, mCount :").append(showCount);
            Logger.debug();
            dialog.onStart();
            if (!dialog.isShowing()) {
                try {
                    Activity activity = activityRef.get();
                    // Even when the activity is gone or finishing, the count still rises and the
                    // timeout is still armed.
                    if (activity != null && !activity.isFinishing()) {
                        dialog.show();
                        DialogUtils.onDialogShown(activity);
                    }
                    new StringBuilder("show, mCount : ").append(showCount);
                    Logger.debug();
                } catch (Exception e) {
                    Logger.error();
                }

            }
            // Safety net: force the dialog closed if it is still up after 60 seconds.
            handler.removeCallbacksAndMessages(null);
            // Pending callbacks are cleared first, so only the latest show's timeout is pending.
            // That timeout zeroes the count and dismiss then takes it to -1, which still closes
            // the dialog.
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Logger.debug();
                    resetAndDismiss();
                }
            }, 60000L);
        }
    }

    public final void dismiss() {
        synchronized (this) {
            // The count can go negative; the <= 0 test still closes the dialog. Two shows and one
            // dismiss leave it at 1, so the dialog stays open.
            showCount--;
            new StringBuilder("dismiss, call, mCount : ").append(showCount);
            Logger.debug();
            if (showCount <= 0 && dialog.isShowing()) {
                try {
                    new StringBuilder("dismiss, mCount : ").append(showCount);
                    Logger.debug();
                    dialog.dismiss();
                    if (activityRef.get() != null) {
                        // Screen orientation is released back to unspecified after the dialog
                        // closes.
                        activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                    handler.removeCallbacksAndMessages(null);
                } catch (Exception e) {
                    Logger.error();
                }

            }
        }

    }

    public final void forceDismiss() {
        synchronized (this) {
            Logger.debug();
            resetAndDismiss();
        }
    }

    public void onCancel(DialogInterface dialogInterface) {
        Logger.debug();
        // Only the count is reset here; the pending timeout stays scheduled.
        showCount = 0;
    }
}
