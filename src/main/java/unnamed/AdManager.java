/*
 * Singleton that owns the per-format ad managers (audio, native, banner, rewarded), feeds them the
 * server's ad settings JSON and decides when an interstitial may be launched. The app visibility
 * tracker calls onChanged, and going to the background re-arms pendingShow. showInterstitial
 * consumes that flag, checks the display right, the player state and the cooldown, records
 * lastShownTime and then starts the interstitial activity. Listeners that care about ad
 * availability are held as weak references keyed by hashCode, and notifyAdListeners prunes the
 * ones already collected.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.garlemex.android.ui.activity.InterstitialAdActivity;

import deezer.android.app.DZMidlet;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is an aggregator for ad managers, which together constitute the publicities subsystem.
 */
public final class AdManager implements BooleanListener {
    /**
     * Keyed by listener.hashCode(), so two listeners with equal hash codes replace each other;
     * weak references keep registration from holding listeners alive. resetState replaces the
     * whole map, dropping every registration.
     */
    protected ConcurrentHashMap<Integer, WeakReference<ControlListener>> listeners;
    @NonNull
    public final AudioAdManager audioAdManager;
    @NonNull
    public final Map<String, String> targetingParams;
    public final AdCoordinator nativeAdManager;
    public final AdSettingsByType bannerAdManager;
    public final VungleAds rewardedAdManager;
    /**
     * Set to true just before the interstitial activity is launched, and back to false only if the
     * launch throws a NullPointerException.
     */
    public boolean interstitialShowing;

    /**
     * Set to elapsedRealtime on each resetState.
     */
    public long startTime;

    public long resumeTime; //The time of the last resume after a pause
    public boolean interstitialPending;
    @NonNull
    public AdSettings rules;
    private boolean paused;
    /**
     * Starts as true, so the first showInterstitial after construction may show; onChanged re-arms
     * it on going to the background and setVisible clears it.
     */
    private boolean pendingShow = true;//whether the next interstitial request may be displayed

    private long lastShownTime;//when the last interstitial was shown
    private boolean visible;//current visibility state
    /**
     * Created on the first getInstance call.
     */
    private static AdManager instance = null;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * resetState runs before the visibility listener is added, so the listener map and flags exist
     * before any onChanged call arrives.
     */
    private AdManager() {
        interstitialShowing = false;
        this.rules = new AdSettings();

        this.audioAdManager = new AudioAdManager();
        this.nativeAdManager = new AdCoordinator(AppComponents.getApplicationComponent(DZMidlet.instance).getLicenceHolder());
        this.bannerAdManager = new AdSettingsByType();
        this.rewardedAdManager = new VungleAds(this);
        targetingParams = new HashMap<>();

        resetState();
        AppServices.getServiceContainer().appVisibilityTracker.addListener(this);
    }

    /**
     * True when nothing has been shown yet (lastShownTime 0) or when more than rules.period ms
     * have passed. Example: period 60000 and last shown at 100000 gives false at now 160000
     * (difference 60000 <= period) and true at 160001.
     */
    private boolean isCooldownElapsed(long now) {
        return !(lastShownTime != 0 && now - lastShownTime <= this.rules.period);
    }

    /**
     * @return true while the player is in an active state (3 to 7) with an eligible current track
     */
    public static boolean isMusicPlaying() {
        final int playerState = PlayerManager.getPlayer().getState();
        switch (playerState) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // States 3 to 7 still need a current item that is present, not excluded and
                // eligible.
                final QueueItem track = PlayerManager.getPlayer().getCurrentItem();
                return track != null && !track.isExcluded() && track.isEligible();
            default:
                return false;
        }
    }

    /**
     * resets the visibility and timing state
     */
    private void resetState() {
        visible = false;
        resumeTime = 0;
        paused = false;
        startTime = SystemClock.elapsedRealtime();
        this.interstitialPending = false;
        // A new map means every listener must register again after reset().
        this.listeners = new ConcurrentHashMap<>();
    }

    /**
     * Displays interstitial ad
     *
     * @param context current context
     */
    public final void showInterstitial(final Context context) {
        // Requires both the user's display-ads setting and the DISPLAY licence right.
        if (AppServices.getServiceContainer().user.settings.displayAdsEnabled && SessionManager2.getNetworkStatus().hasRight(Licence.Right.DISPLAY)) {
            if (pendingShow) {
                // The flag is used up before the player-state and cooldown checks, so a call that
                // fails those checks still blocks further interstitials until onChanged re-arms
                // it.
                pendingShow = false;
                if (PlayerManager.getPlayer().getState() != 5) {
                    final long now = SystemClock.elapsedRealtime();

                    //ensure only 1 ad is shown per cooldown period
                    if (this.isCooldownElapsed(now)) {
                        // The cooldown starts here, before the launch, and still applies if the
                        // launch fails.
                        lastShownTime = now;
                        interstitialShowing = true;
                        // The activity is launched only when the context is an Activity.
                        if (context instanceof Activity) {
                            try {
                                Intent intent = new Intent(context, InterstitialAdActivity.class);
                                // REORDER_TO_FRONT brings an existing instance of the interstitial
                                // activity to the front instead of stacking a new one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                context.startActivity(intent);
                            } catch (NullPointerException npe) {
                                interstitialShowing = false;
                                new StringBuilder("showInterstitial NPE caught : ").append(npe.toString());
                                Logger.error();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * registers object which needs to be informed about ad availability
     */
    public final void registerListener(final ControlListener listener) {
        final WeakReference<ControlListener> weakRef = new WeakReference<>(listener);

        // Registering the same listener again overwrites its entry.
        listeners.put(listener.hashCode(), weakRef);
    }

    /**
     * @param jsonObject the ads settings for the current user.
     */
    public final void applySettings(final JSONObject jsonObject) {
        final AdSettingsParser adSettingsParser = new AdSettingsParser();
        final AudioAdSettingsParser audioAdSettingsParser = new AudioAdSettingsParser();

        new StringBuilder("AdSettings ad rules: ").append(jsonObject.toString());
        Logger.debug();

        // Each section has its own try block, so a missing or malformed key skips only that
        // section and later sections still apply.
        try {
            JSONObject jsonObjectOpening = jsonObject.getJSONObject("opening");
            adSettingsParser.parse(this.rules, jsonObjectOpening);
        } catch (final JSONException e) {
            new StringBuilder("AdSettings opening rules exception: ").append(e.toString());
            Logger.debug();
        }

        try {
            JSONObject jsonObjectNative = jsonObject.getJSONObject("big_native_ads_home");
            adSettingsParser.parse(this.nativeAdManager.config, jsonObjectNative);
        } catch (final JSONException e) {
            new StringBuilder("AdSettings native rules exception: ").append(e.toString());
            Logger.debug();
        }

        try {
            JSONObject jsonObjectBanner = jsonObject.getJSONObject("banner");
            // One banner object configures the Album, Playlist and Artist entries; if one parse
            // throws, the entries after it are skipped.
            adSettingsParser.parse(this.bannerAdManager.getEntry(AdSettingsByType.AdSettingsType.Album), jsonObjectBanner);
            adSettingsParser.parse(this.bannerAdManager.getEntry(AdSettingsByType.AdSettingsType.Playlist), jsonObjectBanner);
            adSettingsParser.parse(this.bannerAdManager.getEntry(AdSettingsByType.AdSettingsType.Artist), jsonObjectBanner);
        } catch (final JSONException e) {
            new StringBuilder("AdSettings banner rules exception: ").append(e.toString());
            Logger.debug();
        }

        try {
            JSONObject jsonObjectAudio = jsonObject.getJSONObject("audio_ad");
            audioAdSettingsParser.parseAudio(this.audioAdManager.rules, jsonObjectAudio);
            // free means the AUDIO right is missing; the load configs below receive !free, that
            // is, whether the right is held.
            final boolean free = !SessionManager2.getNetworkStatus().hasRight(Licence.Right.AUDIO);

            final AdLoadConfig rules;
            // Hijack bit 2 wins over bit 4, and with neither set the config is built from the
            // audio rules just parsed. Example: a value of 6 has bit 2 set and yields
            // DefaultLoadConfig. Bit 8, which initController checks, is not checked here.
            if ((AppSettings.getFreemiumHijacks() & 2L) == 2L) {
                rules = new DefaultLoadConfig();
            } else if ((AppSettings.getFreemiumHijacks() & 4L) == 4L) {
                rules = new SimpleLoadConfig(!free);
            } else {
                rules = new PlaylistLoadConfig(audioAdManager.rules, !free);
            }
            // Updates the existing controller in place instead of replacing it, so its EventBus
            // registration stays.
            audioAdManager.controller.updateConfig(rules);

            new StringBuilder("AdSettings audio ad rules: ").append(this.audioAdManager.rules.toString());
            Logger.debug();
        } catch (final JSONException e) {
            new StringBuilder("AdSettings audio ad rules exception: ").append(e.toString());
            Logger.debug();
        }

        try {
            JSONObject jsonObjectRewarded = jsonObject.getJSONObject("rewarded_ads");
            adSettingsParser.parse(rewardedAdManager.adState, jsonObjectRewarded);
        } catch (final JSONException e) {
            new StringBuilder("AdSettings rewarded ads rules exception: ").append(e.toString());
            Logger.debug();
        }

        try {
            JSONObject jsonObjectParams = jsonObject.getJSONObject("targeting_parameters");
            // Keys are merged into targetingParams: a repeated key is overwritten and earlier keys
            // are never removed. If getString throws partway through, the keys stored before it
            // remain.
            Iterator<String> it = jsonObjectParams.keys();
            while (it.hasNext()) {
                String key = it.next();
                targetingParams.put(key, jsonObjectParams.getString(key));
            }
        } catch (final JSONException e) {
            new StringBuilder("AdSettings targeting parameters exception: ").append(e.toString());
            Logger.debug();
        }

        try {
            JSONObject jsonObjectSponsored = jsonObject.getJSONObject("SPONSORED_TRACK_CONFIG");
            SponsoredTrack sponsoredTrack = AppServices.getServiceContainer().sponsoredTrack;
            // api_key and token fall back to null when absent, while api_url keeps the current
            // apiBaseUrl.
            sponsoredTrack.sourceId = jsonObjectSponsored.optString("api_key", null);
            sponsoredTrack.sourceType = jsonObjectSponsored.optString("token", null);
            sponsoredTrack.apiBaseUrl = jsonObjectSponsored.optString("api_url", sponsoredTrack.apiBaseUrl);
        } catch (final JSONException e) {
            new StringBuilder("AdSettings sponsored track exception: ").append(e.toString());
            Logger.debug();
        }

        try {
            String surveyUrl = jsonObject.getString("SPONSORED_TRACK_SURVEY_URL");
            AppServices.getServiceContainer().sponsoredTrack.lastEventId = surveyUrl;
        } catch (final JSONException e) {
            new StringBuilder("AdSettings sponsored track survey url exception: ").append(e.toString());
            Logger.debug();
        }

        //util for lazy init
        if (rewardedAdManager.canShowAd() && rewardedAdManager.vunglePub == null) {
            // Posted to the rewarded manager's mainHandler; it is posted again on each settings
            // call for as long as canShowAd holds and vunglePub is still null.
            rewardedAdManager.mainHandler.post(new VungleInitRunnable(rewardedAdManager));
        }
    }

    /**
     * Called when the app's visibility changes.
     */
    @Override
    public final void onChanged(boolean visible) {
        // Stays on the resumed path if either the app or the stored visible flag is true, and
        // records resumeTime only on the move out of paused. With both false it pauses and re-arms
        // pendingShow.
        if (visible || this.visible) {
            if (paused) {
                resumeTime = SystemClock.elapsedRealtime();
            }
            paused = false;
        } else {
            paused = true;
            pendingShow = true;
        }
    }

    /**
     * remove an object informed of ad availability
     */
    public final void unregisterListener(final ControlListener listener) {
        this.listeners.remove(listener.hashCode());
    }

    /**
     * update current user visibility state
     */
    public final void setVisible(boolean visible) {
        // Turning visible while the app is in the foreground clears pendingShow, so no
        // interstitial shows until the app next goes to the background.
        if (!this.visible && visible && AppVisibilityTracker.getInstance().isAppVisible()) {
            pendingShow = false;
        }

        this.visible = visible;
    }

    /**
     * Drops all listeners and timing state, then rebuilds the audio manager's controller and
     * licence subscription.
     */
    public final void reset() {
        resetState();
        audioAdManager.reset();
    }

    /**
     * Same checks as showInterstitial plus rules.enabled, but pendingShow is neither read nor used
     * up.
     */
    public final boolean canShowInterstitial() {
        //ensure only 1 ad is shown per cooldown period
        return this.rules.enabled && AppServices.getServiceContainer().user.settings.displayAdsEnabled && SessionManager2.getNetworkStatus().hasRight(Licence.Right.DISPLAY)
          && this.isCooldownElapsed(SystemClock.elapsedRealtime()) && PlayerManager.getPlayer().getState() != 5;
    }

    /**
     * notifies every registered {@link ControlListener},
     * then, if display ads are enabled, notifies them again that they may display ads
     */
    public final void notifyAdListeners() {
        // Removing entries through the iterator is allowed on a ConcurrentHashMap, whose iteration
        // tolerates concurrent changes.
        Iterator<Map.Entry<Integer, WeakReference<ControlListener>>> it = this.listeners.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, WeakReference<ControlListener>> pair = it.next();
            ControlListener c = pair.getValue().get();
            if (c != null) {
                c.onAdStateChanged();
            } else {//cleanup of dangling references
                it.remove();
            }
        }

        // The second pass, onDisplayAdsEnabled, runs only when rules.enabled and the user's
        // display-ads setting are both true.
        if (rules.enabled && AppServices.getServiceContainer().user.settings.displayAdsEnabled) {
            it = this.listeners.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, WeakReference<ControlListener>> pair = it.next();
                ControlListener c = pair.getValue().get();
                if (c != null) {
                    c.onDisplayAdsEnabled();
                } else {//cleanup of dangling references
                    it.remove();
                }
            }
        }

    }
}
