/*
 * Relative-time list item that carries one object passed at construction.
 */
package unnamed;

import com.facebook.ads.m;

public final class FacebookAdItem extends RelativeTimeItem {
    public m facebookAd;

    public FacebookAdItem(m facebookAd) {
        this.facebookAd = facebookAd;
    }
}
