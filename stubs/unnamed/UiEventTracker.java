// Stand-in for the analytics SDK's UI event tracking (outside SDK that can't be had here). Button
// clicks ("forgot_pwd_btn", "t_and_c_btn" ...) go to the Android log; nothing is sent out.
package unnamed;

import android.support.annotation.NonNull;
import android.util.Log;

public final class UiEventTracker {

    private static final String TAG = "UiEventTracker";

    private UiEventTracker() {
    }

    /** A button or control was used. */
    public static void track(@NonNull final String event) {
        Log.d(TAG, "event " + event);
    }
}
