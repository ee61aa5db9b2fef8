/*
 * Request for mobile_deleteUserDevice that names the user and the device to remove, with an empty
 * key.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class DeleteUserDeviceRequest extends SpongeRequest {

    public DeleteUserDeviceRequest(@NonNull MediaInfo2 mediaInfos, @NonNull String userId,
                                   @NonNull DeviceInfo deviceInfo) {
        super(mediaInfos);
        // Parameters go in as alternating names and values, giving user_id = userId and
        // user_device_serial_id = the device's serial.
        setParams("user_id", userId, "user_device_serial_id", deviceInfo.serial);
    }

    @Override
    public final String getMethodName() {
        return "mobile_deleteUserDevice";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }
}
