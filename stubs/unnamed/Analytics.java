// Stand-in for the web-analytics SDK's screen and impression tracking (outside SDK that can't be
// had here). Screen paths ("/modal", "onboarding" ...) and displayed item tags go to the Android
// log; nothing is sent out.
package unnamed;

import android.support.annotation.NonNull;
import android.util.Log;

public final class Analytics {

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    /** A screen is shown. */
    public static void trackScreen(@NonNull final String screen) {
        Log.d(TAG, "screen " + screen);
    }

    /** A screen is shown; same as trackScreen. */
    public static void tagScreen(@NonNull final String screen) {
        trackScreen(screen);
    }

    /** An item with the given tag came into view. */
    public static void reportDisplayed(@NonNull final String tag) {
        Log.d(TAG, "displayed " + tag);
    }
}
