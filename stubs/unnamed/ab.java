package unnamed;

import android.util.Log;

/**
 * Stand-in for the crash SDK kit (obfuscated name; outside SDK that can't be had here). d() is
 * the started kit, c its core (custom keys), a(String) the crash log. Nothing is sent.
 */
public final class ab {
    private static ab instance;
    public final bq c = new bq();

    public ab() {
        instance = this;
    }

    public static ab d() {
        if (instance == null) {
            instance = new ab();
        }
        return instance;
    }

    /** Adds a line to the crash log. */
    public static void a(String message) {
        Log.i("CrashLog", String.valueOf(message));
    }
}
