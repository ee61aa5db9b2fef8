/*
 * Initializes the Vungle SDK for a VungleAds instance. It stores the shared VunglePub in it,
 * initializes it with the application instance and app id, registers the VungleAds as its only
 * event listener and sets auto-rotate orientation. A NullPointerException during these steps is
 * logged as an error. vunglePub stays set if getInstance had already returned.
 */
package unnamed;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

import deezer.android.app.DZMidlet;

final class VungleInitRunnable implements Runnable {
    final VungleAds vungleAds;

    VungleInitRunnable(VungleAds vungleAds) {
        super();
        this.vungleAds = vungleAds;
    }

    @Override
    public final void run() {
        try {
            this.vungleAds.vunglePub = VunglePub.getInstance();
            this.vungleAds.vunglePub.init(DZMidlet.instance, "YOUR_VUNGLE_APP_ID");
            this.vungleAds.vunglePub.setEventListeners(new EventListener[] {this.vungleAds});
            this.vungleAds.vunglePub.getGlobalAdConfig().setOrientation(Orientation.autoRotate);
            DebugLog.debug();
        } catch (NullPointerException e) {
            DebugLog.error();
        }
    }
}
