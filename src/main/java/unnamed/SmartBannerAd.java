/*
 * Loads a Smart AdServer banner for one placement. startOnce builds a request string that carries
 * the ad unit id under the placement's parameter name. It starts the load with the site, page and
 * format ids and the timeout from rules, and logs a call event. The SDK reports back through
 * adLoadingCompleted, which logs a display and passes the view to listener. Otherwise it reports
 * through adLoadingFailed, which logs a failure, destroys the view and calls listener.onFinished.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;

import unnamed.AdSettingsByType.AdSettingsType;
import unnamed.AdsEventLog.AdAction;
import unnamed.AdsEventLog.AdServer;
import unnamed.AdsEventLog.AdStatus;
import unnamed.AdsEventLog.AdType;

/**
 * Smart AdServer banner. It logs the call, display and failure events, and hands the view to
 * listener once it has loaded.
 */
public class SmartBannerAd extends AdProvider implements SASAdView.AdResponseHandler {

    private static final String tag = SmartBannerAd.class.getSimpleName();
    private SASBannerView bannerView;

    public SmartBannerAd(@NonNull Activity activity, @NonNull String adUnitIds,
                         @NonNull AdSettings rules, @NonNull PlayerListener playerListener,
                         @NonNull ProviderListener providerListener,
                         @NonNull AdSettingsType placement) {
        super(activity, adUnitIds, rules, playerListener, providerListener, placement);
    }

    @Override
    public final void startOnce() {
        super.startOnce();

        // Both SDK callbacks use bannerView, so they depend on startOnce having created it first.
        bannerView = new SASBannerView(activity);
        StatsQueryBuilder builder = new StatsQueryBuilder(activity);
        String keyword = super.adUnitId;
        builder.idParamName = placement.paramName;
        builder.idValue = keyword;
        String uri = builder.build();

        // This object is passed as the response handler, and the timeout from rules is narrowed to
        // int for the SDK.
        bannerView.loadAd(rules.smartAdSiteId, rules.smartAdPageId, rules.smartAdFormatId,
                true, uri, this, (int) rules.timeoutDelay);
        AdsEventLog adsEventLog = new AdsEventLog(AdAction.call, AdType.banner, AdServer.SmartAd, AdStatus.OK);
        adTargeting.log(adsEventLog);
    }

    public void adLoadingCompleted(SASAdElement sasAdElement) {
        AdsEventLog adsEventLog = new AdsEventLog(AdAction.display, AdType.banner, AdServer.SmartAd, AdStatus.OK);
        adTargeting.log(adsEventLog);
        // Debug info from the SDK element is sent to the error reporter; a null element is logged
        // with a fixed note instead.
        ErrorReporter.log(tag + " SmartAd Banner Album: " + (sasAdElement != null ? sasAdElement.getDebugInfo() : "sasAdElement instance is null"));
        listener.onViewReady(bannerView);
    }

    public void adLoadingFailed(Exception e) {
        AdsEventLog adsEventLog = new AdsEventLog(AdAction.call, AdType.banner, AdServer.SmartAd, AdStatus.FAILED);
        adTargeting.log(adsEventLog);
        // A failed banner is destroyed and never handed to listener, which only receives
        // onFinished.
        bannerView.onDestroy();
        listener.onFinished();
    }
}
