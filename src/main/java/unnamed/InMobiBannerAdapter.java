package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.inmobi.ads.InMobiBanner;

import unnamed.AdsEventLog.AdAction;
import unnamed.AdsEventLog.AdServer;
import unnamed.AdsEventLog.AdStatus;
import unnamed.AdsEventLog.AdType;

/**
 * InMobi banner, the second network of MultiAdProvider. Like SmartBannerAd it logs the call,
 * display and failure events and hands the view on once it has loaded.
 */
public class InMobiBannerAdapter extends AdProvider implements InMobiBanner.BannerAdListener {
    /**
     * The settings carry no InMobi placement, so none is configured.
     */
    private static final long PLACEMENT_ID = 0L;

    private InMobiBanner bannerView;

    public InMobiBannerAdapter(@NonNull Activity activity, @NonNull String adUnitId,
                               @NonNull AdSettings rules, @NonNull PlayerListener adTargeting,
                               @NonNull ProviderListener listener,
                               @NonNull AdSettingsByType.AdSettingsType placement) {
        super(activity, adUnitId, rules, adTargeting, listener, placement);
    }

    @Override
    final void startOnce() {
        super.startOnce();
        bannerView = new InMobiBanner(activity, PLACEMENT_ID);
        bannerView.setListener(this);
        bannerView.load();
        adTargeting.log(new AdsEventLog(AdAction.call, AdType.banner, AdServer.InMobi, AdStatus.OK));
    }

    @Override
    public final void onAdLoadSucceeded(InMobiBanner banner) {
        adTargeting.log(new AdsEventLog(AdAction.display, AdType.banner, AdServer.InMobi, AdStatus.OK));
        listener.onViewReady(bannerView);
    }

    @Override
    public final void onAdLoadFailed(InMobiBanner banner) {
        adTargeting.log(new AdsEventLog(AdAction.call, AdType.banner, AdServer.InMobi, AdStatus.FAILED));
        listener.onFinished();
    }
}
