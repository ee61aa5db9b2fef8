/*
 * Opens TelcoActivity with the login data only when that data has a login mode; otherwise nothing
 * happens.
 */
package unnamed;

import android.content.Context;

import com.garlemex.android.ui.activity.TelcoActivity;

public class TelcoLinkHandler implements LinkHandler {
    private static final String TAG;

    static {
        TAG = TelcoLinkHandler.class.getCanonicalName();
    }

    @Override
    public final void handle(Context context, TelcoLoginData loginData) {
        // Null loginData throws NullPointerException here.
        if (loginData.getLoginMode() != null) {
            TelcoActivity.start(context, loginData);
            return;
        }
    }
}
