/*
 * Deprecated mediation contract for banners. requestBannerAd takes a result listener plus server
 * and extra parameters, and getBannerView supplies the banner's view.
 */
package unnamed;

import android.view.View;

import com.google.ads.mediation.MediationServerParameters;

@Deprecated
public interface BannerMediationAdapter<ADDITIONAL_PARAMETERS extends AdapterExtras, SERVER_PARAMETERS extends MediationServerParameters>
        extends MediationAdapterSpec<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {

    void requestBannerAd(BannerAdListener listener,
            SERVER_PARAMETERS serverParameters, ADDITIONAL_PARAMETERS adParameters);

    View getBannerView();
}
