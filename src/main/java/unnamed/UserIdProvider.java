package unnamed;

import android.support.annotation.NonNull;

/**
 * Provider to give the value of the user id.
 */
public final class UserIdProvider implements ValueFactory {

    @Override
    @NonNull
    public final Object create() {
        final DeviceInfo deviceInfo = SessionManager2.getDeviceInfo();
        // The id comes from the device info that SessionManager2 holds.
        return deviceInfo.userId;
    }
}
