/*
 * Deprecated callback that receives the result code of an interstitial load.
 */
package unnamed;

@Deprecated
public interface InterstitialAdListener {

    void onInterstitialLoaded(AdResult.Code rectangle);
}
