package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * What the device can do for the player.
 */
public final class DeviceCapabilities {

    private DeviceCapabilities() {
    }

    /** The full jukebox (with its decoding and caching) needs a device that is not low on memory. */
    public static boolean supportsFullJukebox(@NonNull Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && !manager.isLowRamDevice();
    }
}
