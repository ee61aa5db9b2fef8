package unnamed;

import java.util.List;

/**
 * onDevices delivers DeviceInfo items, and errors arrive as a SpongeResult.
 */
public interface MixListener extends Listener
{

    void onStart();

    void onError(SpongeResult response);

    void onDevices(List<DeviceInfo> item);

    void onStop();

    void onClear();

    void onRetry();
}
