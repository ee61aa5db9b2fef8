/*
 * Updates a user's stored device, identified by the old device's serial, with the details of the
 * new device; the key is empty.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class UpdateUserDeviceRequest extends SpongeRequest {

    public UpdateUserDeviceRequest(@NonNull MediaInfo2 info, @NonNull String userid,  @NonNull DeviceInfo oldDevice, @NonNull DeviceInfo newDevice) {
        super(info);
        // Only oldDevice.serial is used from the old device; the new device's brand and version go
        // under "device_serial" and "device_name".
        setParams("user_id", userid,
                "user_device_serial_id", oldDevice.serial,
                "name", newDevice.model,  // NOTE the weird mapping
                "device_serial", newDevice.brand,
                "device_name", newDevice.version,
                "device_os", newDevice.os,
                "device_type", newDevice.deviceType);
    }

    @Override
    public final String getMethodName() {
        return "mobile_updateUserDevice";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }
}
