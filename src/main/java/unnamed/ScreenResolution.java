/*
 * Records the screen size in static fields and then initializes DisplayConfig, all under the class
 * lock, so two calls cannot interleave.
 */
package unnamed;

import android.content.Context;

public final class ScreenResolution {
    public static int width;
    public static int height;

    public static void setResolution(Context context, int width, int height) {
        synchronized (ScreenResolution.class) {
            StringBuilder log = new StringBuilder("Initializing resolution to ").append(width).append("x").append(height);
            DebugLog.debug();

            ScreenResolution.width = width;
            ScreenResolution.height = height;

            DebugLog.debug();
            // DisplayConfig.init runs only after the new width and height are in place.
            DisplayConfig.init(context);
            DebugLog.debug();
            DebugLog.debug();
        }
    }
}
