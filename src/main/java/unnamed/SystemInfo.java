package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import deezer.android.app.DZMidlet;

/**
 * Static facts about the device and the installed app: screen class, SDK level, app version,
 * battery and external storage state. Values that need a Context read them from the running
 * application (DZMidlet.instance).
 */
public final class SystemInfo {

    /**
     * Battery level, in percent, at or under which the battery counts as low when not charging.
     */
    private static final int LOW_BATTERY_PERCENT = 15;

    /**
     * The installed app's version name (PackageInfo.versionName), empty when it can't be read.
     */
    @NonNull
    public static final String versionName = readVersionName();

    /**
     * Whether the battery was low at the last {@link #checkBattery()}. Network errors then tell
     * the user that a low battery may be the cause.
     */
    public static volatile boolean lowBattery = false;

    private SystemInfo() {
    }

    @Nullable
    private static Context context() {
        return DZMidlet.instance;
    }

    @NonNull
    private static String readVersionName() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The platform name sent with the login and the usage logs: the OS and whether the device is
     * a phone or a tablet, e.g. "android-tablet".
     */
    public static String getPlatformName() {
        return isTablet() ? "android-tablet" : "android";
    }

    /**
     * A device whose smallest screen side is at least 600dp.
     */
    public static boolean isTablet() {
        Context context = context();
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * A screen of the large or xlarge size class.
     */
    public static boolean isLargeScreen() {
        Context context = context();
        if (context == null) {
            return false;
        }
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Whether the system is Lollipop (API 21) or newer.
     */
    public static boolean isRecentSdk() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Tablets use the wider variant of the section header layout.
     */
    public static boolean useHeaderVariant() {
        return isTablet();
    }

    /**
     * Reads the current battery state from the sticky battery broadcast and updates
     * {@link #lowBattery}: low when not charging and at or under 15%.
     */
    public static void checkBattery() {
        Context context = context();
        if (context == null) {
            return;
        }
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        boolean charging = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        lowBattery = !charging && level >= 0 && scale > 0 && level * 100 / scale <= LOW_BATTERY_PERCENT;
    }

    @NonNull
    public static Storage getStorageState() {
        return new Storage(Environment.getExternalStorageState());
    }

    /**
     * The external storage state at the time it was read.
     */
    public static final class Storage {
        @NonNull
        public final String state;

        Storage(@NonNull String state) {
            this.state = state;
        }

        /**
         * Whether the external storage is mounted and can be read and written.
         */
        public static boolean isAvailable() {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }

        /**
         * Whether the storage is shared with a computer over USB mass storage, so the app can't
         * use it.
         */
        public final boolean isMassStorageMode() {
            return Environment.MEDIA_SHARED.equals(state);
        }
    }
}
