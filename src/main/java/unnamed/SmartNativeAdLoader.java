/*
 * Requests one Smart AdServer native ad as a link in AdCoordinator's loader chain. load stores the
 * callback, builds a placement from the rule ids and the request string, and asks the SDK for an
 * ad with a timeout of 6000. On success the element is wrapped in an AdResponse and passed to
 * onLoaded; on failure onFailed is called. The request, the display and the failure are each
 * logged through the application component's player listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smartadserver.android.library.model.SASNativeAdElement;
import com.smartadserver.android.library.model.SASNativeAdManager;
import com.smartadserver.android.library.model.SASNativeAdPlacement;

import unnamed.AdsEventLog.AdAction;
import unnamed.AdsEventLog.AdServer;
import unnamed.AdsEventLog.AdStatus;
import unnamed.AdsEventLog.AdType;

public final class SmartNativeAdLoader implements AdLoader {
    /**
     * Each load overwrites this field, and the SDK handler reads the field rather than its own
     * copy, so an older request that is still pending reports to the latest callback.
     */
    AdLoaderCallback listener;

    @Override
    public final void load(@NonNull Activity activity, @NonNull FallbackAdSettings rules, @Nullable String requestUrl, @NonNull AdLoaderCallback listener) {
        // The application context is captured by the handler and used for both the ad manager and
        // event logging.
        Context context = activity.getApplicationContext();
        this.listener = listener;
        SASNativeAdManager nativeAdManager = new SASNativeAdManager(context, new SASNativeAdPlacement("http://mobile.smartadserver.com", rules.smartAdSiteId, rules.smartAdPageId, rules.smartAdFormatId, requestUrl));
        nativeAdManager.requestNativeAd(new SASNativeAdManager.NativeAdResponseHandler() {
            public final void nativeAdLoadingCompleted(SASNativeAdElement nativeAdElement) {
                AdResponse adResponse = new SmartAdServerNativeAd(nativeAdElement);
                // The callback runs before the display is logged, so the chain moves on whether or
                // not logging succeeds.
                SmartNativeAdLoader.this.listener.onLoaded(adResponse);
                AdsEventLog adsEventLog = new AdsEventLog(AdAction.display, AdType.native_ads_home, AdServer.SmartAd, AdStatus.OK);
                BaseApplication.getApplicationComponent(context).getPlayerListener().log(adsEventLog);
            }

            public final void nativeAdLoadingFailed(Exception e) {
                SmartNativeAdLoader.this.listener.onFailed();
                AdsEventLog adsEventLog = new AdsEventLog(AdAction.call, AdType.native_ads_home, AdServer.SmartAd, AdStatus.FAILED);
                BaseApplication.getApplicationComponent(context).getPlayerListener().log(adsEventLog);
            }
        }, 6000);
        AdsEventLog adsEventLog = new AdsEventLog(AdAction.call, AdType.native_ads_home, AdServer.SmartAd, AdStatus.OK);
        BaseApplication.getApplicationComponent(context).getPlayerListener().log(adsEventLog);
    }
}
