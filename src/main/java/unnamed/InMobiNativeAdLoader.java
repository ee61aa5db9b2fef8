/*
 * Loads one InMobi native ad and relays the outcome. load stores the callback, builds an
 * InMobiNative with an anonymous listener, starts the load and logs a call event. On success the
 * callback receives the ad wrapped in an InMobiNativeAd and a display event is logged. On failure
 * onFailed is called and a FAILED call event is logged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.inmobi.ads.InMobiNative;

import unnamed.AdsEventLog.AdAction;
import unnamed.AdsEventLog.AdServer;
import unnamed.AdsEventLog.AdStatus;
import unnamed.AdsEventLog.AdType;

/**
 * Loads a single InMobi native ad for the home feed and reports the result through
 * AdLoaderCallback, logging call, display and failure like SmartNativeAdLoader.
 */
public final class InMobiNativeAdLoader implements AdLoader {
    /**
     * The settings carry no InMobi placement, so none is configured.
     */
    private static final long PLACEMENT_ID = 0L;

    /**
     * Each load call overwrites this, and the InMobi callbacks read it only when they fire. If
     * load runs again before an earlier ad answers, that earlier result goes to the newest
     * callback.
     */
    AdLoaderCallback listener;

    @Override
    public final void load(@NonNull Activity activity, @NonNull FallbackAdSettings rules, @Nullable String requestUrl, @NonNull AdLoaderCallback listener) {
        // The application context, not the activity, is given to the ad and used to reach the
        // player listener for every log entry.
        final Context context = activity.getApplicationContext();
        this.listener = listener;
        InMobiNative nativeAd = new InMobiNative(context, PLACEMENT_ID, new InMobiNative.NativeAdListener() {
            @Override
            public final void onAdLoadSucceeded(InMobiNative ad) {
                // The caller is told before the display event is logged, so an exception thrown
                // from onLoaded would skip that log entry.
                InMobiNativeAdLoader.this.listener.onLoaded(new InMobiNativeAd(ad));
                AdsEventLog adsEventLog = new AdsEventLog(AdAction.display, AdType.native_ads_home, AdServer.InMobi, AdStatus.OK);
                BaseApplication.getApplicationComponent(context).getPlayerListener().log(adsEventLog);
            }

            @Override
            public final void onAdLoadFailed(InMobiNative ad) {
                InMobiNativeAdLoader.this.listener.onFailed();
                AdsEventLog adsEventLog = new AdsEventLog(AdAction.call, AdType.native_ads_home, AdServer.InMobi, AdStatus.FAILED);
                BaseApplication.getApplicationComponent(context).getPlayerListener().log(adsEventLog);
            }
        });
        nativeAd.load();
        // This is logged right after load() starts, so it records the request, not its outcome; a
        // later failure adds its own FAILED entry.
        AdsEventLog adsEventLog = new AdsEventLog(AdAction.call, AdType.native_ads_home, AdServer.InMobi, AdStatus.OK);
        BaseApplication.getApplicationComponent(context).getPlayerListener().log(adsEventLog);
    }
}
