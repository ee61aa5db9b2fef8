/*
 * Deprecated mediation contract for interstitials. requestInterstitialAd takes a result listener
 * plus server parameters and extras, both typed through MediationAdapterSpec.
 */
package unnamed;

import com.google.ads.mediation.MediationServerParameters;

@Deprecated
public interface InterstitialMediationAdapter<ADDITIONAL_PARAMETERS extends AdapterExtras, SERVER_PARAMETERS extends MediationServerParameters>
        extends MediationAdapterSpec<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {

    void requestInterstitialAd(InterstitialAdListener interstitialListener,
            SERVER_PARAMETERS serverParameters, ADDITIONAL_PARAMETERS adParameters);
}
