package unnamed;

import java.util.List;

/**
 * Told of the device list loads, deletes and updates. onDevices delivers DeviceInfo items, and
 * load errors arrive as a SpongeResult.
 */
public interface MixListener extends Listener
{

    void onDeviceDeleted();

    void onError(SpongeResult response);

    void onDevices(List<DeviceInfo> item);

    void onDeviceDeleteFailed();

    void onDeviceUpdated();

    void onDeviceUpdateFailed();
}
