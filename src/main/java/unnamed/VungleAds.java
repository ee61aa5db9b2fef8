/*
 * Links Vungle video events to resetting the radio skip limit as a reward. vunglePub is set by
 * VungleInitRunnable. isAdPlayable additionally requires ads to be enabled in adState and the
 * DISPLAY right. The SDK callbacks hide the controller when an ad ends or is unavailable. A
 * completed view, or an end with a successful view or a click, grants the reward once per ad,
 * because onAdStart clears rewardGranted.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Licence.Right;

public final class VungleAds implements EventListener {

    @Nullable
    public VunglePub vunglePub;
    @NonNull
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    @NonNull
    public final AdManager controller;
    @NonNull
    AdSettings adState = new AdSettings();
    private boolean rewardGranted;

    public VungleAds(@NonNull AdManager controller) {
        this.controller = controller;
    }

    /**
     * A JSONException while building the parameters is swallowed, and in that case no event is
     * logged.
     */
    public static void logAction(@NonNull String action) {
        try {
            JSONObject params = new JSONObject();
            params.put("action", action);
            params.put("source", "fullscreen");
            AppServices.getCurrentSession().logEvent("rewarded_ads", params);
        } catch (JSONException e) {
        }
    }

    private void onRewardGranted() {
        // onVideoView and onAdEnd can both grant for the same ad; this flag makes the second call
        // a no-op.
        if (this.rewardGranted) {
            return;
        }
        this.rewardGranted = true;
        // The cached skip limits are dropped, so they are read afresh.
        RadioLimitHelper.clearCache();
        PlayerManager.getInstance().resetSkipCounter();
        PlayerManager.getInstance().refreshControls();
        // The toast shows one less than the network's skip limit; a limit of 6 is shown as 5.
        Dialogs.showToast(FormattedText.of("toast.skiplimit.reset", Integer.valueOf(SessionManager2.getNetworkStatus().getRadioSkipLimit() - 1)) + " \uD83D\uDC4D", true);
    }

    final boolean canShowAd() {
        // Both the local settings flag and the network's DISPLAY right must hold.
        return this.adState.enabled && SessionManager2.getNetworkStatus().hasRight(Right.DISPLAY);
    }

    public final boolean isAdPlayable() {
        if (canShowAd() && this.vunglePub != null) {
            return this.vunglePub.isAdPlayable();
        }
        return false;
    }

    @Override
    public final void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        DebugLog.debug();
        this.controller.setVisible(false);
        if (wasCallToActionClicked || wasSuccessfulView) {
            onRewardGranted();
        }
    }

    @Override
    public final void onAdPlayableChanged(boolean isAdPlayable) {
        DebugLog.debug();
    }

    @Override
    public final void onAdStart() {
        DebugLog.debug();
        this.rewardGranted = false;
    }

    @Override
    public final void onAdUnavailable(String reason) {
        DebugLog.debug();
        this.controller.setVisible(false);
    }

    @Override
    public final void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
        DebugLog.debug();
        if (isCompletedView) {
            logAction("video_completed");
            onRewardGranted();
        }
    }
}
