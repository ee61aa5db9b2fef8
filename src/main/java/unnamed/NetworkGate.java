package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Says whether an action that needs the network may run now.
 */
public final class NetworkGate {

    private NetworkGate() {
    }

    /**
     * True when the device is connected on a network the user allows (Wi-Fi, or mobile data when
     * it is allowed). Otherwise false, and with showMessage the user is told so.
     */
    public static boolean isAllowed(@NonNull Context context, boolean showMessage) {
        CarrierInfo network = BaseApplication.getSettings(context);
        boolean allowed = network.isConnected() && (network.hasWifi() || network.isMobileDataAllowed());
        if (!allowed && showMessage) {
            Dialogs.showToast(FormattedText.of("message.error.network"), false);
        }
        return allowed;
    }
}
