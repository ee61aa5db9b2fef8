package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import deezer.android.app.DZMidlet;

/**
 * The installed app's version: its code (PackageInfo.versionCode) and its name, in full or as the
 * plain dotted number that store versions are compared with.
 */
public final class FeedbackEventType {

    /** The installed app's version code, 0 when it can't be read. */
    public static final int versionCode = readVersionCode();

    private FeedbackEventType() {
    }

    private static int readVersionCode() {
        Context context = DZMidlet.instance;
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The version name. In full ("5.4.2-beta" stays so) for the user agent and the app info;
     * otherwise only its leading dotted number ("5.4.2"), which VersionUtils compares.
     */
    @NonNull
    public static String getVersionName(boolean full) {
        String name = SystemInfo.versionName;
        if (full) {
            return name;
        }
        int end = 0;
        while (end < name.length() && (Character.isDigit(name.charAt(end)) || name.charAt(end) == '.')) {
            end++;
        }
        return name.substring(0, end);
    }
}
