/*
 * Forwards a prepared parameter array from the bundle's "params" entry to user_logDevice, with an
 * empty cache key.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class LogDeviceRequest extends SpongeRequest {
    public LogDeviceRequest(MediaInfo2 mediaInfo2, TypedBundle typedBundle) {
        super(mediaInfo2);

        // The cast passes the array as the varargs list itself, so its elements become the
        // parameters instead of one nested value.
        setParams((Object[])typedBundle.getStringArray("params"));
    }

    @Override
    public final String getMethodName() {
        return "user_logDevice";
    }

    @Override
    @NonNull
    public final String getKey() {
        return "";
    }
}
