package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

/**
 * Identity of the device the app runs on: its id, name, brand, system version and IMEI, plus
 * where the app keeps its files. {@link #init(Context)} must run first (AppStartup.init).
 */
public final class DeviceUtils {

    /** Whether the app's storage is a removable card, which may be missing or shared. */
    public static boolean externalStorage = false;

    /** Folder in the app's assets that holds the device's asset files ("" for the root). */
    public static String assetDir = "";

    @Nullable
    private static Context context;

    private DeviceUtils() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        externalStorage = Environment.isExternalStorageRemovable();
    }

    /** The device's own id (Settings.Secure.ANDROID_ID), null before init. */
    @Nullable
    public static String getDeviceId() {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device's model name, e.g. "Pixel 7". */
    @Nullable
    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /** The system version, e.g. "15". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The phone's IMEI, or null without a phone, before init, or when the system does not give it
     * to the app.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @Nullable
    public static String getImei() {
        if (context == null) {
            return null;
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            return null;
        }
        try {
            return telephony.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
