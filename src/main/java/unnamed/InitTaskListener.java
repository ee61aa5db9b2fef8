/*
 * Records two timestamps in AppPreferences when InitTask reports a first launch: the package's
 * first install time and the current time.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

/**
 * Receives the first-launch callback of InitTask and records when the app was installed and first
 * started.
 */
public final class InitTaskListener {
    static final String KEY_INSTALL_TIME = "first_install_time";
    static final String KEY_FIRST_LAUNCH = "first_launch_time";

    @NonNull
    private final Context context;

    public InitTaskListener(@NonNull Context context) {
        // Only the application context is kept, so this listener never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    final void onFirstLaunch() {
        // Stays 0 when the package manager cannot find this app's own package; the exception is
        // logged and the launch time is still stored.
        long installTime = 0L;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            installTime = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logException(e);
        }
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.putLong(KEY_INSTALL_TIME, installTime);
        preferences.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        preferences.clear();
    }
}
