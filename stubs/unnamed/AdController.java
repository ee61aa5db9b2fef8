// Stand-in for the audience-network SDK's internal ad controller (outside SDK that can't be had
// here). It loads no ad, so its listener is never called.
package unnamed;

import android.content.Context;
import android.view.View;

import com.facebook.ads.AdSize;

public final class AdController {
    /** Whether loading was started (never, here). */
    public boolean started;
    private final View adView;
    private Listener listener;

    public AdController(Context context, String placementId, int sizeType, AdFormat format, AdSize adSize,
                        AdConfig config, boolean autoRefresh) {
        this.adView = new View(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The view that shows the loaded ad (empty here). */
    public View getAdView() {
        return adView;
    }

    public void resume() {
    }

    public void pause() {
    }

    public interface Listener {
        void onAdLoaded();

        void onAdClicked();

        void onLoggingImpression();
    }
}
