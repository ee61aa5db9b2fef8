package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * Base for one network's full-screen (interstitial) ad, shown inside a host activity. Its sibling
 * for banners is AdProvider.
 */
public abstract class AdNetworkAdapter {
    @NonNull
    final Activity activity;
    @NonNull
    final AdSettings placement;
    @NonNull
    final AdNetworkListener listener;
    @NonNull
    final PlayerListener tracker;

    public AdNetworkAdapter(@NonNull Activity activity, @NonNull AdSettings placement,
                            @NonNull AdNetworkListener listener, @NonNull PlayerListener tracker) {
        this.activity = activity;
        this.placement = placement;
        this.listener = listener;
        this.tracker = tracker;
    }

    /**
     * Starts loading the ad; the result goes to the listener.
     */
    public abstract void startOnce();

    /**
     * The host of the ad.
     */
    public interface AdNetworkListener {
        /**
         * The ad is loaded; the adapter tells the host's lifecycle to the ad.
         */
        void onLoaded(@NonNull AdLifecycleAdapter adapter);

        /**
         * No ad will be shown, or it was closed.
         */
        void onFinished();
    }
}
