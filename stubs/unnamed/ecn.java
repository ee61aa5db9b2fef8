package unnamed;

import android.content.Context;

/**
 * Stand-in for the social sign-in SDK's core initialiser (obfuscated name; outside SDK that can't
 * be had here): a(String) sets the application id, a(Context) initialises. It connects nowhere.
 */
public final class ecn {
    private static volatile String applicationId;
    private static volatile Context applicationContext;

    private ecn() {
    }

    public static void a(String appId) {
        applicationId = appId;
    }

    public static synchronized void a(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
