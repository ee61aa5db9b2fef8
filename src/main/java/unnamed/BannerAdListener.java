/*
 * Deprecated callback that receives the result code of a banner load.
 */
package unnamed;

@Deprecated
public interface BannerAdListener {

    void onBannerLoaded(AdResult.Code rectangle);
}
