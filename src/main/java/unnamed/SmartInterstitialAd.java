/*
 * Shows a Smart AdServer interstitial. startOnce creates the view and starts the load with the
 * placement ids and timeout. It also attaches the view to the activity's content frame, registers
 * a state listener and logs a call. On success, adLoadingCompleted gives listener an
 * AdLifecycleAdapter: its onActivityReady logs a display and whitens the window background, and
 * its onResume tears the view down. On failure, listener is finished, the view is torn down on the
 * main thread and a failed call is logged. The state listener finishes the host activity when the
 * SDK reports an event of type 2.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;

import unnamed.AdsEventLog.AdAction;
import unnamed.AdsEventLog.AdServer;
import unnamed.AdsEventLog.AdStatus;
import unnamed.AdsEventLog.AdType;

public final class SmartInterstitialAd extends AdNetworkAdapter implements SASAdView.AdResponseHandler {

    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private SASInterstitialView interstitialView = null;
    @NonNull
    private final SASAdView.OnStateChangeListener stateListener = new SASAdView.OnStateChangeListener() {
        public final void onStateChanged(SASAdView.StateChangeEvent stateChangeEvent) {
            new StringBuilder("AdCoordinator - SmartAd State Changed = ").append(stateChangeEvent.getType());
            DebugLog.info();
            if (stateChangeEvent.getType() == 2) {
                SmartInterstitialAd.this.activity.finish();
            }
        }
    };

    public SmartInterstitialAd(@NonNull Activity activity, @NonNull AdSettings rules,
                               @NonNull AdNetworkAdapter.AdNetworkListener listener,
                               @NonNull PlayerListener playerListener) {
        super(activity, rules, listener, playerListener);
    }

    @Override
    public final void startOnce() {
        try {
            // Any exception during setup, including the cast of the content view to FrameLayout,
            // is reported and ends the flow through onFinished.
            interstitialView = new SASInterstitialView(activity);
            // The request string is built from the application context rather than the activity.
            StatsQueryBuilder builder = new StatsQueryBuilder(activity.getApplicationContext());
            String uri = builder.build();
            interstitialView.loadAd(placement.smartAdSiteId, placement.smartAdPageId, placement.smartAdFormatId, true, uri, this, (int) placement.timeoutDelay);
            interstitialView.setExpandParentContainer((FrameLayout) activity.findViewById(R.id.content));
            interstitialView.addStateChangeListener(this.stateListener);
            AdsEventLog adsEventLog = new AdsEventLog(AdAction.call, AdType.opening_interstitial, AdServer.SmartAd, AdStatus.OK);
            tracker.log(adsEventLog);
        } catch (Exception e) {
            ErrorReporter.logException(e);
            listener.onFinished();
        }
    }

    public final void adLoadingCompleted(SASAdElement sasAdElement) {
        listener.onLoaded(new AdLifecycleAdapter() {
            @Override
            public final void onResume() {
                // The state listener is removed before reset and destroy, so state changes raised
                // during teardown cannot reach it and finish the activity.
                if (interstitialView != null) {
                    interstitialView.removeStateChangeListener(stateListener);
                    interstitialView.reset();
                    interstitialView.onDestroy();
                }
                DebugLog.verbose();
            }

            @Override
            public final void onActivityReady(@NonNull Activity activity) {
                // When a view exists, only the display is logged and the background change is
                // posted; teardown is left to onResume.
                if (interstitialView != null) {
                    AdsEventLog adsEventLog = new AdsEventLog(AdAction.display, AdType.opening_interstitial, AdServer.SmartAd, AdStatus.OK);
                    tracker.log(adsEventLog);
                    mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            // It is posted so the window change runs on the main thread.
                            activity.getWindow().getDecorView().setBackgroundColor(Color.WHITE);
                        }
                    });
                    return;
                }
                if (interstitialView != null) {
                    interstitialView.removeStateChangeListener(stateListener);
                    interstitialView.reset();
                    interstitialView.onDestroy();
                }
                // Reached only when there is no view, so the inner check above is false and this
                // just finishes the activity without showing anything.
                DebugLog.verbose();
                activity.finish();
            }

            @Override
            public final boolean isEnabled() {
                // Always reports the ad as enabled.
                return true;
            }
        });
        DebugLog.verbose();
    }

    public final void adLoadingFailed(Exception e) {
        // listener is told first; teardown of the view follows on a later main-thread pass.
        listener.onFinished();
        // The view is captured in a final local, so the posted runnable tears down the view that
        // failed even if the field is reassigned before it runs.
        final SASInterstitialView failedView = interstitialView;
        if (failedView != null) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    failedView.removeStateChangeListener(stateListener);
                    failedView.reset();
                    failedView.onDestroy();
                }
            });
        }
        AdsEventLog adsEventLog = new AdsEventLog(AdAction.call, AdType.opening_interstitial, AdServer.SmartAd, AdStatus.FAILED);
        tracker.log(adsEventLog);
        DebugLog.info();
    }
}
