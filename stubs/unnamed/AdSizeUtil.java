// Stand-in for the audience-network SDK's internal banner size helper (outside SDK that can't be
// had here).
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;

public final class AdSizeUtil {
    private AdSizeUtil() {
    }

    /** The size type of a banner size: its height in dp (50, 90 or 250). */
    public static int toSizeType(AdSize adSize) {
        return adSize.height;
    }

    /**
     * Lays the ad content out at the banner size: a width of -1 fills the parent, other sizes are
     * in dp.
     */
    public static void applySize(DisplayMetrics metrics, View view, AdSize adSize) {
        int width = adSize.width < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : Math.round(adSize.width * metrics.density);
        int height = Math.round(adSize.height * metrics.density);
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }
}
