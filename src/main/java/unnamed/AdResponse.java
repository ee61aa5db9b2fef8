package unnamed;

import android.view.View;

/**
 * A loaded native ad, whichever network served it: the texts and images a card shows, and the
 * view registration that lets the network count clicks and impressions.
 */
public interface AdResponse {

    String getTitle();

    String getBody();

    String getCallToAction();

    String getCoverUrl();

    String getIconUrl();

    String getSponsoredLabel();

    /**
     * True when the network answered without an ad.
     */
    boolean isNoAd();

    void registerView(View view);
}
