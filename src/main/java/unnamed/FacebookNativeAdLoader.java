/*
 * Creates a native ad object for the placement id in the settings and attaches a listener that
 * forwards a load or an error to the callback given to load. Every event is logged to the player's
 * ads event log. The listener is set before nativeAd.a() is called, and the call is logged as OK
 * right after it; an error later logs a second call entry with NO_ADS or FAILED.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.m;

import unnamed.AdsEventLog.AdAction;
import unnamed.AdsEventLog.AdServer;
import unnamed.AdsEventLog.AdStatus;
import unnamed.AdsEventLog.AdType;

/**
 * Loads a single audience-network native ad, for the placement of the settings, and reports the
 * result through AdLoaderCallback. NO_FILL is logged as NO_ADS, other errors as FAILED.
 */
public final class FacebookNativeAdLoader implements AdLoader {
    AdLoaderCallback listener;

    @Override
    public final void load(@NonNull Activity activity, @NonNull FallbackAdSettings rules, @Nullable String requestUrl, @NonNull AdLoaderCallback listener) {
        final Context context = activity.getApplicationContext();
        // Kept in a field that the ad listener reads, so a second load on the same loader sends
        // earlier ads' results to the newest callback.
        this.listener = listener;
        final m nativeAd = new m(context, rules.facebookPlacementId);
        nativeAd.a = new AdListener() {
            @Override
            public final void onAdLoaded(Ad ad) {
                FacebookNativeAdLoader.this.listener.onLoaded(new FacebookNativeAd(nativeAd));
                log(context, AdAction.display, AdStatus.OK);
            }

            @Override
            public final void onAdClicked(Ad ad) {
                log(context, AdAction.click, AdStatus.OK);
            }

            @Override
            public final void onError(Ad ad, AdError adError) {
                FacebookNativeAdLoader.this.listener.onFailed();
                // NO_FILL is kept apart from other errors so that having no ad to show is not
                // counted as a failure.
                log(context, AdAction.call, adError == AdError.NO_FILL ? AdStatus.NO_ADS : AdStatus.FAILED);
            }
        };
        nativeAd.a();
        log(context, AdAction.call, AdStatus.OK);
    }

    private static void log(@NonNull Context context, @NonNull AdAction action, @NonNull AdStatus status) {
        // Each entry is tagged as a native home ad from the FB ad server, with only the action and
        // status varying.
        BaseApplication.getApplicationComponent(context).getPlayerListener().log(new AdsEventLog(action, AdType.native_ads_home, AdServer.FB, status));
    }
}
