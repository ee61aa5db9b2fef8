package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.NonNull;

import deezer.android.app.DZMidlet;

/**
 * What the device can do for the player.
 */
public final class DeviceCapabilities {

    private DeviceCapabilities() {
    }

    /**
     * Whether the device can't serve the features that need Google Play services (the awareness
     * fences): the services are switched off in the settings or missing.
     */
    public static boolean isRestricted() {
        return !"1".equals(PlayServicesUtil.playServicesStatus(DZMidlet.instance));
    }

    /** The full jukebox (with its decoding and caching) needs a device that is not low on memory. */
    public static boolean supportsFullJukebox(@NonNull Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && !manager.isLowRamDevice();
    }
}
