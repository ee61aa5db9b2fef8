package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the obfuscated kit bootstrap of the crash/answers/social SDK bundle (outside SDK
 * that can't be had here). a(Context, kits...) keeps the kits; b() is the SDK's logger.
 */
public final class fid {
    private static final fid logger = new fid();
    private static Object[] kits = new Object[0];

    private fid() {
    }

    /** Starts the given kits; this stand-in only keeps them. */
    public static void a(Context context, Object... startedKits) {
        kits = startedKits.clone();
    }

    public static fid b() {
        return logger;
    }

    /** Debug log line of the SDK. */
    public final void a(String tag, String message) {
        Log.d(tag, message);
    }

    /** Error log line of the SDK. */
    public final void c(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
