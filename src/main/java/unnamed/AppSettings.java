/*
 * Holds endpoint and feature settings in static fields that the getters read, and keeps them in
 * step with the settings store. Loading the class sets the default Facebook app id and starts
 * SdkBootstrap. init() reads the server name and the host overrides, and picks the endpoints for
 * that environment. It then loads every observed setting once and registers a ContentObserver, so
 * later store changes refresh only the affected setting. Until init() runs, the endpoints come
 * from the production provider factory and the refreshed fields keep their defaults.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import deezer.android.app.DZMidlet;

/**
 * Holds the application endpoints and static settings.
 */
public final class AppSettings {
    @NonNull
    static String facebookAppId;
    /**
     * Its endpoints are the starting value of endpoints, which init() replaces.
     */
    private static final ProviderFactory providerFactory=new ProductionConfigProvider();
    @NonNull static ApiEndpoints endpoints=providerFactory.getEndpoints();
    static long freemiumHijacks;
    /**
     * Bit set tested by hasFeatureFlag(), refreshed from the store key feature_flags.
     */
    static long featureFlags;
    @Nullable static String adsGroup;
    /** The image host of the developer setting images_server (a base url ending with '/'), or null for the environment's. */
    @Nullable static String imagesServer;
    /** The audio ad host of the developer setting audio_ads_server (a base url), or null for the ad server's own. */
    @Nullable static String audioAdsServer;
    /** The preview host of the developer setting previews_server (a base url ending with '/'), or null for the preview CDN. */
    @Nullable static String previewsServer;
    /**
     * Created in init() and registered on the settings store's content URI.
     */
    private static ConfigObserver configObserver;

    static {
        facebookAppId = "YOUR_FACEBOOK_APP_ID";
        SdkBootstrap.init();
        SdkBootstrap.start();
    }

    /** Refreshes the static settings when the settings store changes. */
    private static final class ConfigObserver extends ContentObserver {
        private SettingsStore settings;

        /**
         * The handler decides which thread receives change notifications. init() passes a
         * main-looper handler, so store changes are processed on the main thread.
         */
        public ConfigObserver(@NonNull final Handler handler, @NonNull SettingsStore configProvider) {
            super(handler);
            settings = configProvider;
        }

        private void refreshFeatureFlags() {
            featureFlags = settings.getLong("feature_flags");
            // Must run after featureFlags is assigned, since hasFeatureFlag() reads that field.
            // The dispatched value depends only on whether flag 0x2000 is set.
            TelemetryDispatcher.dispatch(hasFeatureFlag(0x2000)?3:0);
        }

        private void refreshHijacks() {
            freemiumHijacks = settings.getLong("freemium_hijacks");
        }

        private void refreshAdsGroup() {
            adsGroup = settings.getString("ads_group");
        }

        /**
         * Only keys present in the store overwrite the carrier codes. A missing mcc or mnc leaves
         * the previous value in place.
         */
        private void refreshCarrierInfo() {
            CarrierInfo settingsController = BaseApplication.getSettings(DZMidlet.instance);

            Integer value = settings.getInteger("mcc");
            if (value != null) {
                settingsController.mobileCountryCode = value;
            }

            value = settings.getInteger("mnc");
            if (value != null) {
                settingsController.mobileNetworkCode = value;
            }
        }

        private void refreshFacebookDev() {
            final Integer configFbDev = settings.getInteger("facebook_dev");
            // Only an exact stored match selects the dev app id. A missing key or any other value
            // selects the default id.
            final boolean fbDev = configFbDev != null && configFbDev == 0xCAFE42;

            if (fbDev) {
                facebookAppId = "YOUR_FACEBOOK_DEV_APP_ID";
            } else {
                facebookAppId = "YOUR_FACEBOOK_APP_ID";
            }
        }

        @Override
        public final void onChange(final boolean selfChange, @Nullable final Uri uri) {
            super.onChange(selfChange);
            // A null URI means the whole store may have changed, so every setting is refreshed.
            // init() relies on this for the first load.
            if (uri == null) {
                refreshHijacks();
                refreshFeatureFlags();
                refreshAdsGroup();
                refreshCarrierInfo();
                refreshFacebookDev();
                return;
            }

            // The last path segment names the changed key. mcc and mnc share one refresh, and
            // log_filters and unknown keys are ignored.
            final String value = uri.getLastPathSegment();
            switch (value) {
                case "freemium_hijacks":
                    refreshHijacks();
                    break;
                case "feature_flags":
                    refreshFeatureFlags();
                    break;
                case "mcc":
                case "mnc":
                    refreshCarrierInfo();
                    break;
                case "ads_group":
                    refreshAdsGroup();
                    break;
                case "facebook_dev":
                    refreshFacebookDev();
                    break;
                case "log_filters":
                // Do nothing
                default:
                    break;
            }
        }
    }

    public static ProviderRequest createProviderRequest(@NonNull PlaybackPermissions permissions) {
        final Platform platform = ProviderFactory.selectProvider();
        return platform.getProviderRequest(permissions);
    }

    public static String getBaseUrl() {
        return endpoints.getGatewayUrl();
    }

    public static void init(@NonNull Context context) {
        SettingsStore settingsStore = new SettingsStore(context);
        configObserver = new ConfigObserver(new Handler(Looper.getMainLooper()), settingsStore);

        // Read environment from the settings store
        String serverName = settingsStore.getString("server_name");
        imagesServer = settingsStore.getString("images_server");
        audioAdsServer = settingsStore.getString("audio_ads_server");
        previewsServer = settingsStore.getString("previews_server");

        if (serverName == null) {
            // Default is production
            serverName = "production";
        }

        ApiEndpoints env = null;
        // production and preproduction map to fixed environments. Any other stored name is passed
        // to DevEnvironment as is.
        switch (serverName) {
            case "production":
                env = new ProductionEnvironment();
                break;
            case "preproduction":
                env = new PreprodEnvironment();
                break;
            default:
                env = new DevEnvironment(serverName);
                break;
        }

        endpoints = env;

        // Loads every observed setting synchronously before the observer is registered, so the
        // fields are filled when init() returns.
        configObserver.onChange(true, null);

        // notifyForDescendants is true, so changes to per-key URIs below CONTENT_URI also reach
        // onChange().
        context.getContentResolver().registerContentObserver(SettingsStore.CONTENT_URI, true, configObserver);
    }

    public static boolean hasFeatureFlag(long feature) {
        // Any overlap counts. With featureFlags 0x240, hasFeatureFlag(0x40) is true and
        // hasFeatureFlag(0x1) is false. Passing several bits returns true if any one of them is
        // set.
        return (featureFlags & feature) != 0L;
    }

    public static boolean isTestMode() {
        return false;
    }

    @Deprecated
    public static boolean isOfflineMode() {
        return false;
    }

    public static int getDelayMs() {
        // Zero delay when flag 0x40 is set, otherwise ten seconds.
        return hasFeatureFlag(0x40) ? 0 : 10000;
    }

    public static String getClientKey() {
        // Follows the endpoints chosen in init(): the value is the environment's mobile URL.
        return endpoints.getMobileUrl();
    }

    public static String getPartnerId() {
        return endpoints.getFacebookUrl();
    }

    public static String getAppSecret() {
        // The value is the environment's files URL, so it changes with the selected server.
        return endpoints.getFilesUrl();
    }

    public static String getProviderName() {
        // The provider getters delegate to the platform that ProviderFactory picks once and
        // caches.
        return ProviderFactory.selectProvider().getName();
    }

    public static ProductInfo[] getProductCatalog() {
        return ProviderFactory.selectProvider().getModules();
    }

    public static String getServerRegion() {
        return endpoints.getUploadUrl();
    }

    /** The site url that uploads name as their referer. */
    public static String getReferer() {
        return endpoints.getWwwUrl();
    }

    public static boolean isProviderEnabled() {
        return ProviderFactory.selectProvider().isAllowed();
    }

    public static String getProviderKey() {
        return ProviderFactory.selectProvider().getVersionCode();
    }

    public static String getProviderSecret() {
        return ProviderFactory.selectProvider().getPlatformLabel();
    }

    public static String getEnvironmentName() {
        return endpoints.getLauncherUrl();
    }

    /**
     * The attribution SDK's environment: "production" against the production endpoints, "sandbox"
     * against any other.
     */
    public static String getAdjustEnvironment() {
        return endpoints instanceof ProductionEnvironment ? "production" : "sandbox";
    }

    public static String getFacebookAppId() {
        return facebookAppId;
    }

    public static String getProviderLabel() {
        // Uses the fixed production provider factory, not the platform selected at runtime.
        return providerFactory.getPlatformName();
    }

    /**
     * Get the freemium hijacks value read from the settings store.
     */
    public static long getFreemiumHijacks() {
        return freemiumHijacks;
    }

    @Nullable
    public static String getAdsGroup() {
        return adsGroup;
    }

    /** @return 1 when feature flag 0x200 is set, 150 otherwise */
    public static int getBatchSize() {
        return hasFeatureFlag(0x200) ? 1 : 150;
    }
}
