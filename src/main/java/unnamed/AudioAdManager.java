/*
 * Requests, caches and plays audio ads, and is the listener the AudioAdScheduler controller calls
 * into. loadAd runs on the service executor and either fetches a sponsored track or asks
 * SmartAdLoader for an ad. onAdLoaded caches the ad in currentAd and posts message 0 so
 * AudioAdHandler preloads its cover with Glide. showAd hands the cached ad to AudioAdsActivity
 * after pausing the player, or starts a new load when none is cached. A licence Observable
 * switches the controller's active flag, and reset tears down the registrations and rebuilds the
 * controller through initController.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.garlemex.core.data.model.ads.AudioAd;
import com.garlemex.feature.audioads.AudioAdsActivity;

import deezer.android.app.DZMidlet;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AdManagers are points of entry to the subsystem they manage
 * Class for requesting and showing audio ads
 */
public final class AudioAdManager implements AudioAdListener, OfflineListener, AbstractAdController.AdControllerListener {
    @Nullable
    private Disposable subscription;
    /**
     * elapsedRealtime of the last type 4 player event seen while active or of the last type 5
     * event; initController resets it to 0.
     */
    public long lastPlayTime;
    /** The player the ads play on (the app's player, whichever output it uses now). */
    @NonNull
    final PlayerManager adPlayer = PlayerManager.getInstance();
    @NonNull
    final AudioAdSettings rules;
    @NonNull
    final SmartAdLoader loader;
    @Nullable
    SponsoredTrack sponsoredConfig;
    /**
     * Replaced on each reset; the old controller is unregistered from EventBus first.
     */
    AbstractAdController controller;
    /**
     * Cleared when shown, on losing the AUDIO right, on reset and by clearAd.
     */
    @Nullable
    protected AudioAd currentAd;
    /**
     * Blocks overlapping loadAd calls; cleared by onAdLoaded, onAdFailed and showAd.
     */
    private boolean loading = false;
    /**
     * Only the first type 4 event while active triggers a load; initController resets this to
     * false.
     */
    private boolean playbackStarted;
    @NonNull
    private Handler handler = new AudioAdHandler(this);

    public AudioAdManager() {
        this.rules = new AudioAdSettings();
        this.loader = new SmartAdLoader();
        // The manager registers itself here; the controller built in initController registers
        // itself separately in its own constructor.
        EventBus.getDefault().register(this);
        this.initController();
    }

    private void initController() {
        this.playbackStarted = false;
        this.lastPlayTime = 0;
        this.loading = false;

        AdLoadConfig adLoadConfig;
        boolean hasAudioRight = SessionManager2.getNetworkStatus().hasRight(Licence.Right.AUDIO);

        // Bit 2 wins, then bit 4, then bit 8, which also sets hijackValue to 123. Example: a value
        // of 8 gives PlaylistLoadConfig with hijackValue 123, and 10 gives DefaultLoadConfig.
        if (((AppSettings.getFreemiumHijacks() & 2L) == 2L)) {
            adLoadConfig = new DefaultLoadConfig();
        } else if (((AppSettings.getFreemiumHijacks() & 4L) == 4L)) {
            adLoadConfig = new SimpleLoadConfig(hasAudioRight);
        } else if (((AppSettings.getFreemiumHijacks() & 8L) == 8L)) {
            adLoadConfig = new PlaylistLoadConfig(rules, hasAudioRight);
            rules.hijackValue = 123;
        } else {
            adLoadConfig = new PlaylistLoadConfig(rules, hasAudioRight);
        }
        this.controller = new AudioAdScheduler(this, adLoadConfig);
        // Each licence emission is routed to onAdFeatureChanged; reset disposes this subscription.
        Observable query = (Observable) AppComponents.getApplicationComponent(DZMidlet.instance).getLicenceHolder().licence;
        subscription = query.subscribe(new Consumer() {
                        @Override
                        public final void accept(final Object o) {
                            Licence licence = (Licence) o;
                            onAdFeatureChanged(licence);
                        }
                    }
        );
    }

    @Override
    public final void onAdFailed() {
        Logger.debug();
        this.loading = false;
    }

    /**
     * Proxies ad loading request to a managed loader.
     *
     * @param context Context in which the ad should be loaded to. Could be app or activity
     */
    public final void loadAd(final Context context) {
        Logger.debug();

        if (!this.loading) {
            this.loading = true;
            final AudioAdManager manager = this;
            // Read on the calling thread before the task is queued, so the runnable uses this
            // snapshot.
            this.sponsoredConfig = AppServices.getServiceContainer().sponsoredTrack;
            Runnable r = new Runnable() {
                @Override
                public final void run() {
                    // A ready, sponsored config makes this manager an observer and fetches the
                    // sponsored track; otherwise the loader is asked for an ad, with the listener
                    // passed as a WeakReference.
                    if (manager.sponsoredConfig.isReady() && manager.sponsoredConfig.isSponsored()) {
                        manager.sponsoredConfig.addObserver(manager);
                        manager.sponsoredConfig.fetchSponsoredTrack();
                    } else {
                        manager.loader.requestAd(context, manager.rules, manager.controller, new WeakReference<AudioAdListener>(manager), false);
                    }
                }
            };
            AppServices.getServiceContainer().execute(r);
        }
    }

    /**
     * Called when the user's licence changes.
     *
     * @param status updated user status
     */
    public final void onAdFeatureChanged(final Licence status) {
        // Without the AUDIO right the cached ad is dropped and the controller stops handling
        // player events.
        if (!status.hasRight(Licence.Right.AUDIO)) {
            this.currentAd = null;
            this.controller.setActive(false);
        } else {
            // Registers only when not already registered, since EventBus rejects registering the
            // same subscriber twice; reset leaves the manager unregistered.
            if (!controller.isActive() && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            this.controller.setActive(true);
        }
    }

    /**
     * Stores the loaded ad and preloads its cover.
     *
     * @param audioAd ad to be stored
     */
    @Override
    public final void onAdLoaded(final AudioAd audioAd) {
        Logger.debug();
        this.currentAd = audioAd;
        this.loading = false;
        // Message 0 makes AudioAdHandler preload the new ad's cover on the main thread.
        this.handler.sendEmptyMessage(0);
    }

    @Override
    public final void onReady() {
        // Differs from onUnavailable only in the last requestAd argument, true here.
        this.loader.requestAd(DZMidlet.instance.getApplicationContext(), this.rules, this.controller, new WeakReference<AudioAdListener>(this), true);
    }

    @Override
    public final void onUnavailable() {
        this.loader.requestAd(DZMidlet.instance.getApplicationContext(), this.rules, this.controller, new WeakReference<AudioAdListener>(this), false);
    }

    /**
     * Checks whether an ad is available, and sets up a {@link AudioAdsActivity} to play one.
     *
     * @return True if an ad is being shown.
     */
    @Override
    public final boolean showAd() {
        Logger.debug();

        final boolean free = !SessionManager2.getNetworkStatus().hasRight(Licence.Right.AUDIO);

        if (free) {
            return false;
        }

        // The cache is cleared before playing, so one ad cannot be shown twice.
        final AudioAd ad = this.currentAd;
        this.currentAd = null;
        this.loading = false;
        if (ad != null) {
            PlayerManager player = this.adPlayer;
            this.controller.isReady();
            // The main playback is paused so the ad activity plays alone.
            player.pause();
            Logger.debug();
            final Context appContext = DZMidlet.instance.getApplicationContext();
            final Intent intent = AudioAdsActivity.createIntent(appContext, ad);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
            return true;
        } else {
            Logger.debug();
            // With nothing cached, a load starts and an AudioAdScheduler controller also has its
            // state cleared.
            this.loadAd(DZMidlet.instance.getApplicationContext());
            if (this.controller instanceof AudioAdScheduler) {
                ((AudioAdScheduler) this.controller).clearState();
            }
        }

        return false;
    }

    /**
     * Plays the cached ad as a track, or requests a new one.
     */
    @Override
    public final void trackAdImpression() {
        // Plays the cached ad through the player as a restricted, not-downloaded advertisement
        // item whose id part is the current elapsedRealtime; currentAd is not cleared here. With
        // no cached ad, a non-sponsored config requests a new ad and a sponsored one runs
        // SetCurrentTrackRunnable on the executor. Nothing happens while sponsoredConfig is still
        // null.
        if (this.currentAd != null) {
            final AudioAd audioAd = this.currentAd;
            final AudioAdItem trackInfo = new AudioAdItem("2", String.valueOf(SystemClock.elapsedRealtime()), audioAd.getAudioUrl());
            trackInfo.setPicture(audioAd.getCoverUrl(), "track_cover_url");
            trackInfo.setAdvertisement(true);
            trackInfo.setRestricted(true);
            trackInfo.setDownloadStatus(DownloadStatus.NOT_DOWNLOADED);
            trackInfo.setTitle(audioAd.getTitle());

            AnalyticsEvent trackingEvent = new AnalyticsEvent.AnalyticsEventBuilder(AnalyticsConstants.AnalyticsCategory.audio_ads, trackInfo.getId()).withSource(AnalyticsConstants.AnalyticsKey.ad, trackInfo.getId()).build();
            this.adPlayer.playTrack(trackInfo, trackingEvent);
        } else if (this.sponsoredConfig != null) {
            if (!this.sponsoredConfig.isSponsored()) {
                this.loader.requestAd(DZMidlet.instance.getApplicationContext(), this.rules, this.controller, new WeakReference<AudioAdListener>(this), false);
            } else {
                SponsoredTrack config = this.sponsoredConfig;
                AppServices.getServiceContainer().execute(new SetCurrentTrackRunnable(config));
            }
        }
    }

    /**
     * Loads an ad if none is cached yet.
     */
    @Override
    public final void preloadAd() {
        // sponsoredConfig is non-null only after loadAd has run once, so before that this does
        // nothing.
        if (this.currentAd == null && this.sponsoredConfig != null && this.sponsoredConfig.getTrack() == null) {
            this.loadAd(DZMidlet.instance.getApplicationContext());
        }
    }

    /**
     * Unregisters everything and recreates the controller.
     */
    public final void reset() {
        // Unregisters the manager, its sponsored observer, the licence subscription and the old
        // controller, then initController builds a fresh controller and subscription. The manager
        // itself stays unregistered until onAdFeatureChanged registers it again.
        EventBus.getDefault().unregister(this);
        if (this.sponsoredConfig != null) { //initialized yet
            this.sponsoredConfig.removeObserver(this);
        }
        ViewRxUtils.dispose(subscription);
        subscription = null;
        AbstractAdController controller = this.controller;
        EventBus.getDefault().unregister(controller);
        this.currentAd = null;
        this.initController();
    }

    public final void clearAd() {
        this.currentAd = null;
        this.adPlayer.clearAdState();
    }

    @SuppressWarnings("unused") //used by EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(final PlayerEvent playerEvent) {
        // Type 4 counts only while the controller is active, and the first such event since
        // initController starts a load; type 5 updates lastPlayTime whether active or not.
        switch (playerEvent.type) {
            case 4: {
                if (this.controller.isActive()) {
                    this.lastPlayTime = SystemClock.elapsedRealtime();

                    if (this.playbackStarted == false) {
                        this.loadAd(DZMidlet.instance.getApplicationContext());
                    }

                    this.playbackStarted = true;
                }
                return;
            }
            case 5: {
                this.lastPlayTime = SystemClock.elapsedRealtime();
                return;
            }
            default:
                return;
        }
    }

    /**
     * Handles only message 0; does nothing once the manager has been collected.
     */
    final static class AudioAdHandler extends Handler {
        private final WeakReference<AudioAdManager> owner;

        public AudioAdHandler(AudioAdManager owner) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public final void handleMessage(final Message msg) {
            final AudioAdManager audioAdManager = this.owner.get();
            if (audioAdManager != null) {
                switch (msg.what) {
                    case 0:
                        final AudioAd currentAd = audioAdManager.currentAd;
                        if (currentAd != null) {
                            // Passing Integer.MIN_VALUE for both sizes equals Glide's
                            // Target.SIZE_ORIGINAL, so the cover is cached at full size.
                            Glide
                                    .with(DZMidlet.instance.getApplicationContext())
                                    .load(currentAd.getCoverUrl())
                                    .preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
