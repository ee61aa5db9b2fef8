package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Whether the song mix can be offered: the server's gatekeep switch for mix pages ("mix_page").
 */
public final class SongMixSupport {

    private SongMixSupport() {
    }

    public static boolean isSupported(@NonNull Context context) {
        GatekeepManager gatekeepManager = BaseApplication.getApplicationComponent(context).getGatekeepManager();
        return gatekeepManager != null && gatekeepManager.config.mixPage;
    }
}
