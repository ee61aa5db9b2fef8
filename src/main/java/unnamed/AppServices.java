/*
 * Keeps app-wide services in static fields and builds them on demand or at startup. The first
 * getSdkConfig() call creates the auth config and, in the same step, the default HostConfig.
 * initServices() creates and starts the analytics tracker. It then fills a fresh AppContainer with
 * controllers, repositories and managers, most of which share the container's parsers and
 * requestManager, and finally installs the local player. getCurrentSession() hands out one
 * UsageTracker and swaps it, through setSessionManager(), whenever it no longer matches the
 * session token.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import deezer.android.app.DZMidlet;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * Static holders for app-wide services.
 */
public final class AppServices {
    private static AuthInfo sdkConfig = null;

    /**
     * The current session tracker.
     */
    private static UsageTracker sessionManager = null;

    /**
     * Set as a side effect of the first getSdkConfig() call, or replaced through setApiClient(). A
     * setApiClient() value set after that first call is not overwritten, because sdkConfig is then
     * already non-null.
     */
    private static HostConfig apiClient = null;

    /**
     * The app's analytics tracker.
     */
    private static AnalyticsTracker analyticsTracker = null;

    /**
     * Replaced with a new container on each initServices() call, and null before the first.
     */
    private static AppContainer serviceContainer = null;

    /** Get the app's service config. */
    public static AuthInfo getSdkConfig() {
        // The null check makes creation happen once. The config reads the application instance's
        // lifecycleWatcher, so that instance must already be set when this first runs.
        if (sdkConfig == null) {
            sdkConfig = new AuthInfo("YOUR_API_KEY", "YOUR_API_SECRET", DZMidlet.instance.lifecycleWatcher);

            // The client is tied to the config just built, so a client installed earlier through
            // setApiClient() is replaced on this first call.
            apiClient = new HostConfig(null, sdkConfig);
        }
        return sdkConfig;
    }

    /**
     * Initialize the session tracker with the given context.
     *
     * @param context the Android context to use.
     */
    public static void initSession(Context context) {
        // Delegates to the tracker's own static init and leaves the sessionManager field
        // untouched.
        UsageTracker.init(context);
    }

    /**
     * Field order below matters. Later services read fields assigned earlier in this method.
     * requestManager, context and parsers are read but never assigned here, so the AppContainer
     * constructor must provide them.
     */
    public static void initServices(Context context, ParserComponents parsers, PositionHolder positionHolder) {
        // Built before the container so that tracking is running while the rest is created. It
        // gets the same config as the container.
        analyticsTracker = new AnalyticsTracker(context, getSdkConfig());
        analyticsTracker.start();

        // Each call builds a new container, so every service below is rebuilt, except those reused
        // through the static instance checks.
        serviceContainer = new AppContainer(getSdkConfig(), context, parsers);

        DebugLog.log();

        // Single thread executor handed to the lyrics config, shut down once everything is built.
        ExecutorService lyricsExecutor = Executors.newSingleThreadExecutor();

        // Created first because the session manager on the next line takes it as a dependency.
        serviceContainer.gatekeepManager = new GatekeepManager(serviceContainer.context);
        serviceContainer.sessionManager = SessionManager.getInstance(serviceContainer.context, serviceContainer.gatekeepManager);
        serviceContainer.appVisibilityTracker = AppVisibilityTracker.getInstance();
        serviceContainer.libraryAlbumController = new LibraryAlbumController(serviceContainer.parsers, serviceContainer.requestManager);
        serviceContainer.queueManager = new QueueManager(serviceContainer.parsers, serviceContainer.requestManager);
        serviceContainer.searchResultsLoader = new SearchResultsLoader(serviceContainer.parsers, DZMidlet.from(serviceContainer.context).runtimeHelper, serviceContainer.requestManager);
        serviceContainer.playlistLibraryController = new PlaylistLibraryController(serviceContainer.parsers, serviceContainer.requestManager);
        serviceContainer.talkLibraryController = new TalkLibraryController(serviceContainer.parsers, serviceContainer.requestManager);
        serviceContainer.dataSyncer = DataSyncer.getInstance(serviceContainer.parsers, serviceContainer.requestManager);
        // Reuses a process-wide ItemRepository if an earlier call created one. The same pattern
        // keeps ProfileCache, OfferRepository, NetworkSettingsController and ChildAccountManager
        // shared across repeated initServices() calls, so each stays bound to the requestManager
        // it was first built with.
        if (ItemRepository.instance == null) {
            ItemRepository.instance = new ItemRepository(serviceContainer.requestManager);
        }
        serviceContainer.itemRepository = ItemRepository.instance;
        serviceContainer.artistManager = new ArtistManager(serviceContainer.parsers, serviceContainer.requestManager);
        serviceContainer.trialAlarmScheduler = TrialAlarmScheduler.getInstance(DZMidlet.instance, serviceContainer.requestManager);
        serviceContainer.recentEpisodesController = new RecentEpisodesController(serviceContainer.parsers, serviceContainer.requestManager);
        serviceContainer.browseRepository = new BrowseRepository(serviceContainer.parsers, serviceContainer.requestManager);
        serviceContainer.contentListController = new ContentListController(serviceContainer.parsers, serviceContainer.requestManager);
        if (ProfileCache.instance == null) {
            ProfileCache.instance = new ProfileCache(serviceContainer.requestManager);
        }
        serviceContainer.profileCache = ProfileCache.instance;
        serviceContainer.adManager = AdManager.getInstance();
        // The offer repository needs dataSyncer, so that field must be assigned above.
        // favoriteAppsManager, two lines down, in turn needs the offer repository.
        if (OfferRepository.instance == null) {
            OfferRepository.instance = new OfferRepository(serviceContainer.requestManager, serviceContainer.dataSyncer);
        }
        serviceContainer.offerRepository = OfferRepository.instance;
        serviceContainer.favoriteAppsManager = FavoriteAppsManager.getInstance(serviceContainer.requestManager, serviceContainer.offerRepository);
        serviceContainer.settingsManager = new SettingsManager(serviceContainer.parsers, serviceContainer.requestManager);
        serviceContainer.settingsStore = new SettingsStore(serviceContainer.context);
        serviceContainer.licenceManager = LicenceManager.getInstance(serviceContainer.context, serviceContainer.requestManager);
        serviceContainer.dislikeController = DislikeController.getInstance(serviceContainer.parsers, serviceContainer.requestManager);
        serviceContainer.favoriteTalkShowController = new FavoriteTalkShowController(serviceContainer.parsers, serviceContainer.requestManager);
        serviceContainer.talkShowController = new TalkShowController(serviceContainer.parsers, serviceContainer.requestManager);
        serviceContainer.bookmarkManager = new BookmarkManager(serviceContainer.parsers, serviceContainer.requestManager, serviceContainer.context);
        serviceContainer.onboardingRepository = OnboardingRepository.getInstance(serviceContainer.parsers, serviceContainer.requestManager);
        if (NetworkSettingsController.instance == null) {
            NetworkSettingsController.instance = new NetworkSettingsController(serviceContainer.requestManager, serviceContainer.context);
        }
        serviceContainer.networkSettingsController = NetworkSettingsController.instance;
        serviceContainer.talkShowEpisodesController = new TalkShowEpisodesController(serviceContainer.parsers, serviceContainer.requestManager);
        serviceContainer.appRatingLogger = AppRatingLogger.getInstance(serviceContainer.requestManager);
        serviceContainer.facebookLoginHandler = new FacebookLoginHandler(serviceContainer.requestManager);
        serviceContainer.googleTokenState = new GoogleTokenState(serviceContainer.requestManager);
        serviceContainer.messageManager = new MessageManager(serviceContainer.requestManager);
        serviceContainer.lyricsConfig = new LyricsConfig(lyricsExecutor);
        serviceContainer.offerParser = new OfferParser();
        serviceContainer.adsCoordinator = new AdsCoordinator(serviceContainer.requestManager);
        if (ChildAccountManager.instance == null) {
            ChildAccountManager.instance = new ChildAccountManager(serviceContainer.requestManager, serviceContainer.context);
        }
        serviceContainer.childAccountManager = ChildAccountManager.instance;
        // Playback permissions come from the application component and are passed only to the
        // playlist repository.
        PlaybackPermissions permissions = BaseApplication.getApplicationComponent(serviceContainer.context).getPlaybackPermissions();
        // Built with fresh providers for the token, user id, user name, debug flag and time zone,
        // plus the caller's positionHolder.
        serviceContainer.playlistRepository = new PlaylistRepository(serviceContainer.parsers, serviceContainer.requestManager, new SessionTokenProvider(), new UserIdProvider(), new UserNameProvider(),  new DebugFlagProvider(), positionHolder, new TimeZoneProvider(), permissions);
        serviceContainer.shareHandler = new ShareHandler(serviceContainer.parsers, serviceContainer.requestManager);
        serviceContainer.offerDataManager = new OfferDataManager(serviceContainer.context, serviceContainer.requestManager);
        serviceContainer.payOfferService = new PayOfferService(serviceContainer.parsers, serviceContainer.requestManager);
        serviceContainer.radioController = new RadioController(serviceContainer.parsers, serviceContainer.requestManager);
        serviceContainer.deviceActionController = new DeviceActionController(serviceContainer.parsers, serviceContainer.requestManager);
        serviceContainer.trackReporter = new TrackReporter(serviceContainer.requestManager);
        serviceContainer.appStudio = new StoreAvailability();
        serviceContainer.facebook = new LinkedAccountState();
        serviceContainer.google = new LinkedAccountState();
        serviceContainer.twitter = new LinkedAccountState();
        serviceContainer.customTexts = new CustomTexts();
        serviceContainer.custoNotifier = new CustoNotifier();
        serviceContainer.notificationController = new NotificationController(serviceContainer.parsers, serviceContainer.requestManager);
        // Reads adManager.audioAdManager, so adManager must be assigned earlier in this method.
        serviceContainer.sponsoredTrack = new SponsoredTrack(serviceContainer.parsers, serviceContainer.requestManager, serviceContainer.adManager.audioAdManager, serviceContainer.context);

        // After shutdown() the executor still runs tasks already submitted but rejects any
        // submitted later. The lyrics config can therefore only use it for work queued before this
        // point.
        lyricsExecutor.shutdown();
        // The local player is the one in use until playback moves to a cast device.
        PlayerManager.setPlayer(JukeboxPlayerFactory.create(serviceContainer.context));
        // The player is installed first and then reached through getPlayer(), so initialize() runs
        // on the instance just set.
        PlayerManager.getPlayer().initialize();
    }

    /**
     * Replaces the client outright. The next getSdkConfig() overwrites it only if sdkConfig has
     * not been created yet.
     */
    public static void setApiClient(HostConfig apiClient) {
        AppServices.apiClient = apiClient;
    }

    /**
     * Compares by identity, so passing the current tracker does nothing. Otherwise the old tracker
     * leaves its event bus before the new one, if non-null, registers on its own bus. Passing null
     * just clears the field.
     */
    public static void setSessionManager(UsageTracker sessionManager) {
        if (sessionManager != AppServices.sessionManager) {
            if (AppServices.sessionManager != null) {
                AppServices.sessionManager.eventBus.unregister(AppServices.sessionManager);
            }

            AppServices.sessionManager = sessionManager;

            if (AppServices.sessionManager != null) {
                AppServices.sessionManager.eventBus.register(AppServices.sessionManager);
            }
        }
    }

    public static HostConfig getApiClient() {
        return apiClient;
    }

    public static AnalyticsTracker getAnalyticsTracker() {
        return analyticsTracker;
    }

    public static AppContainer getServiceContainer() {
        return serviceContainer;
    }

    /**
     * Returns the cached tracker when the session token equals the tracker config's userId;
     * TextUtils.equals counts two nulls as equal. Otherwise a new tracker is built and installed.
     * Example: token "abc" against config userId "abc" reuses the tracker, while token "abc"
     * against a null config builds a new one.
     */
    public static UsageTracker getCurrentSession() {
        if (sessionManager != null) {
            // Reuse the current tracker only if it belongs to the current user.
            if (TextUtils.equals(SessionManager2.getSessionToken(), sessionManager.config == null ? null : sessionManager.config.userId)) {
                return sessionManager;
            }
        }

        UserLogged userLogged;
        try {
            // If creating the session throws IllegalArgumentException, the tracker is still built,
            // with a null user.
            userLogged = SessionManager2.createSession();
        } catch (IllegalArgumentException ex) {
            userLogged = null;
        }

        // Swapping through setSessionManager() moves the event-bus registration from the old
        // tracker to the new one.
        setSessionManager(new UsageTracker(userLogged, DZMidlet.instance.lifecycleWatcher));
        return sessionManager;
    }
}
