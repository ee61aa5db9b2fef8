/*
 * Contract for acting on telco login data within an Android context.
 */
package unnamed;

import android.content.Context;

public interface LinkHandler {
    void handle(Context context, TelcoLoginData loginData);
}
