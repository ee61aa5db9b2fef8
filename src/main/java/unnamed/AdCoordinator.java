/*
 * Runs a waterfall of native ad loaders and notifies registered close listeners when one delivers
 * an ad. requestAds builds a request string from the activity and placement URL. It goes on only
 * when ads are enabled, the feed grants DISPLAY and no load is running. It then either rebuilds
 * the loader list and starts at index 0, or, within the period, re-notifies listeners about the
 * cached response. loadAdapter hands the activity and a fresh Callback to one loader. Callback
 * either steps through the list on failure or stores the response and posts notifyObservers. The
 * loading flag blocks overlapping requests and is cleared when notifying, at the end of the chain,
 * or when no loader or activity is left.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Licence.Right;

public final class AdCoordinator {

    @NonNull
    public final FallbackAdSettings config;
    @NonNull
    private final FeedSource consentProvider;
    @NonNull
    private final AdRequestSettings requestSettings;
    @NonNull
    public final Set<HomeSection> observers = new HashSet<>();
    /**
     * Listeners are held weakly and keyed by Integer; entries whose referent has been collected
     * are removed the next time notifyObservers runs.
     */
    public final ConcurrentHashMap<Integer, WeakReference<AdCloseListener>> adCache = new ConcurrentHashMap<>();
    /**
     * Latest response that was not a no-ad; requestAds uses it to re-notify listeners within the
     * period without loading again.
     */
    @Nullable
    public AdResponse lastResponse;
    @Nullable
    String requestUrl;
    @Nullable
    public String placementUrl;
    /**
     * elapsedRealtime in milliseconds when the chain last started; it starts at 0, so the first
     * request rebuilds the chain once uptime already exceeds the period.
     */
    protected long lastLoadTime;
    @NonNull
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    List<AdLoader> adLoaders;
    @Nullable
    WeakReference<Activity> activityRef = null;
    protected boolean loading = false;
    /**
     * Position in adLoaders of the loader currently running; reset to 0 on each rebuild.
     */
    protected int loaderIndex = 0;

    private AdCoordinator(@NonNull FallbackAdSettings config,
                          @NonNull List<AdLoader> adLoaders,
                          @NonNull FeedSource consentProvider,
                          @NonNull AdRequestSettings requestSettings) {
        super();
        this.config = config;
        this.consentProvider = consentProvider;
        this.adLoaders = adLoaders;
        this.requestSettings = requestSettings;
    }

    public AdCoordinator(@NonNull FeedSource consentProvider) {
        this(new FallbackAdSettings(), new ArrayList<AdLoader>() {{
            add(new SmartNativeAdLoader());
            add(new InMobiNativeAdLoader());
            add(new FacebookNativeAdLoader());
        }}, consentProvider, new AdRequestSettings());
    }

    /**
     * ConcurrentHashMap iteration tolerates removing entries inside the loop, so dead listeners
     * can be pruned while the others are called.
     */
    protected final void notifyObservers() {
        for (Map.Entry<Integer, WeakReference<AdCloseListener>> entry : this.adCache.entrySet()) {
            AdCloseListener adCloseListener = entry.getValue().get();
            if (adCloseListener != null) {
                adCloseListener.onClosed();
            } else {
                // Drop listeners that have been garbage collected
                this.adCache.remove(entry.getKey());
            }
        }
        // Clearing loading here ends the current chain, so the next requestAds can start or
        // re-notify again.
        this.loading = false;
    }

    /**
     * A new instance is passed to each loader; it reads and advances the coordinator's shared
     * loaderIndex, requestUrl and adLoaders.
     */
    public final class Callback implements AdLoader.AdLoaderCallback {
        protected Callback() {
        }

        @Override
        public final void onFailed() {
            // Posting to the main handler keeps index updates and the next load on the main
            // thread, whatever thread the ad SDK calls back on. With three loaders, failures at 0
            // and 1 move on to 1 and 2; a failure at 2 makes the index 3, which is not below 3, so
            // loading is cleared.
            AdCoordinator.this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    // Try the next loader in the chain if allowed
                    AdCoordinator.this.loaderIndex++;
                    if (AdCoordinator.this.loaderIndex >= AdCoordinator.this.adLoaders.size() || !AdCoordinator.this.config.waterfallEnabled) {
                        AdCoordinator.this.loading = false;
                    } else {
                        AdCoordinator.this.loadAdapter(AdCoordinator.this.requestUrl, AdCoordinator.this.loaderIndex);
                    }
                }
            });
        }

        @Override
        public final void onLoaded(AdResponse response) {
            // Empty responses are handled like a failure. They advance the chain and notify no one.
            if (response.isNoAd()) {
                onFailed();
            } else {
                AdCoordinator.this.lastResponse = response;
                AdCoordinator.this.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        AdCoordinator.this.notifyObservers();
                    }
                });
            }
        }
    }

    /**
     * Does nothing when activity is null, when ads are disabled, when DISPLAY is not granted, or
     * while a chain is already loading.
     */
    public final void requestAds(@Nullable Activity activity) {
        if (activity != null) {
            StatsQueryBuilder statsQueryBuilder = new StatsQueryBuilder(activity);
            // Takes the text after the last '/' (char code 47) and strips ',', '=', ';' and '|';
            // for example "a/b/news;fr" gives "newsfr", and a null or empty placementUrl gives
            // null.
            statsQueryBuilder.channelId = TextUtils.isEmpty(this.placementUrl) ? null : this.placementUrl.substring(this.placementUrl.lastIndexOf(47) + 1).replaceAll("[,=;|]*", "");
            String requestUrl = statsQueryBuilder.build();
            boolean fbReady = this.consentProvider.getFeed() != null && this.consentProvider.getFeed().hasRight(Right.DISPLAY);
            if (this.config.enabled && fbReady && !this.loading) {
                long now = SystemClock.elapsedRealtime();
                // Rebuild the loader chain from the configured sources once the period has passed
                if (now - this.lastLoadTime >= this.config.period) {
                    // Unknown source names are skipped. An empty or all-unknown list gives no
                    // loader, so loadAdapter only releases loading.
                    List<AdLoader> sourceList = new ArrayList<>();
                    for (String source : this.config.sources) {
                        AdLoader loader = null;
                        switch (source) {
                            case "facebook":
                                loader = new FacebookNativeAdLoader();
                                break;
                            case "inmobi":
                                loader = new InMobiNativeAdLoader();
                                break;
                            case "smartads":
                                loader = new SmartNativeAdLoader();
                                break;
                        }
                        if (loader != null) {
                            sourceList.add(loader);
                        }
                    }
                    // State is set before loadAdapter because Callback reads requestUrl and
                    // loaderIndex when moving down the chain; setting loading first makes repeat
                    // requests during the chain return early.
                    this.adLoaders = sourceList;
                    this.activityRef = new WeakReference<>(activity);
                    this.requestUrl = requestUrl;
                    this.loading = true;
                    this.lastLoadTime = now;
                    this.loaderIndex = 0;
                    loadAdapter(this.requestUrl, this.loaderIndex);
                    return;
                }
                // Within the period, listeners are only re-notified, and only if an earlier load
                // stored a response.
                boolean shouldRunCallbacks = this.config.enabled && this.consentProvider.getFeed() != null && this.consentProvider.getFeed().hasRight(Right.DISPLAY) && !this.loading && this.lastResponse != null;
                if (shouldRunCallbacks) {
                    notifyObservers();
                }
            }
        }
    }

    /**
     * Falls back to clearing loading when the index is past the list, no activity was recorded, or
     * the activity has been collected; without that, later requests would stay blocked.
     */
    protected final void loadAdapter(@Nullable String requestUrl, int index) {
        if (index < this.adLoaders.size() && this.activityRef != null) {
            AdLoader adLoader = this.adLoaders.get(index);
            Activity activity = this.activityRef.get();
            if (activity != null) {
                adLoader.load(activity, this.config, requestUrl, new Callback());
                return;
            }
        }
        this.loading = false;
    }
}
