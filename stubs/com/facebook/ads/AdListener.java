// Stand-in for the audience-network SDK's ad listener (outside SDK that can't be had here).
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onError(Ad ad, AdError adError);
}
