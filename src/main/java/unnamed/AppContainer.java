package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared service holder. Only the constructor arguments and the executor are set here; every other
 * field stays null until assigned from outside.
 */
public final class AppContainer {
    private volatile OfferHolder lazyHelper;
    public Dialogs dialogs = null;
    /** Whether a popup dialog is on screen (DialogActivity). */
    public final PopupTracker tracker = new PopupTracker();
    public Context context = null;
    public ParserComponents parsers = null;
    public MediaInfo2 requestManager;
    public AppVisibilityTracker appVisibilityTracker;
    public LicenceManager licenceManager;
    public GoogleTokenState googleTokenState;
    public MessageManager messageManager;
    public FacebookLoginHandler facebookLoginHandler;
    public TrialAlarmScheduler trialAlarmScheduler;
    public SettingsManager settingsManager;
    public NotificationController notificationController;
    public RadioController radioController;
    public OfferDataManager offerDataManager;
    public PayOfferService payOfferService;
    public DislikeController dislikeController;
    public PlaylistSource playlistSource;
    public ShareHandler shareHandler;
    public final ShareState shareState = new ShareState();
    ExecutorService executor;
    public AppRatingLogger appRatingLogger;
    public OnboardingRepository onboardingRepository;
    public LibraryAlbumController libraryAlbumController;
    public NetworkSettingsController networkSettingsController;
    public AdManager adManager;
    /** The signed-in user's play history of this run. */
    public final HistoryService historyService = new HistoryService();
    /** Whether a download run is going on. */
    public final SyncActivity downloadState = new SyncActivity();
    /** The current user's own settings. */
    public final AppUser user = new AppUser();
    /** The app's stored settings (the store {@link AppSettings} reads its environment from). */
    public SettingsStore settingsStore;
    public DataSyncer dataSyncer;
    public SponsoredTrack sponsoredTrack;
    public TalkShowController talkShowController;
    public TalkShowEpisodesController talkShowEpisodesController;
    public RecentEpisodesController recentEpisodesController;
    public DeviceActionController deviceActionController;
    public ContentListController contentListController;
    public ItemRepository itemRepository;
    public OfferParser offerParser;
    public OfferRepository offerRepository;
    public FavoriteAppsManager favoriteAppsManager;
    public SearchResultsLoader searchResultsLoader;
    public BrowseRepository browseRepository;
    public SessionManager sessionManager;
    public GatekeepManager gatekeepManager;
    public QueueManager queueManager;
    public PlaylistLibraryController playlistLibraryController;
    public TalkLibraryController talkLibraryController;
    public ArtistManager artistManager;
    public ProfileCache profileCache;
    public FavoriteTalkShowController favoriteTalkShowController;
    public BookmarkManager bookmarkManager;
    public FingerprintClient.Config fingerprintConfig = new FingerprintClient.Config();
    public LyricsConfig lyricsConfig;
    public AdsCoordinator adsCoordinator;
    public ChildAccountManager childAccountManager;
    public PlaylistRepository playlistRepository;
    public TrackReporter trackReporter;
    /** App studio availability of the signed-in user (login answer "APPSTUDIO"). */
    public StoreAvailability appStudio;
    /** Whether the user's Facebook, Google and Twitter accounts are linked (login answer). */
    public LinkedAccountState facebook;
    public LinkedAccountState google;
    public LinkedAccountState twitter;
    /** The offer's custom texts (login answer "CUSTOM_TEXTS"). */
    public CustomTexts customTexts;
    /** Told of new custo answers (LoginManager.applyCustoData). */
    public CustoNotifier custoNotifier;
    /** Told of each change of the device's connected state (CarrierInfo). */
    public final java.util.List<NetworkStateListener> connectivityListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public AppContainer(MediaInfo2 mediaInfo, Context context, ParserComponents parserComponents) {
        // A cached pool creates threads as needed and reuses idle ones. execute() never waits
        // behind busy tasks, but the thread count has no upper bound.
        this.executor = Executors.newCachedThreadPool();
        this.requestManager = mediaInfo;
        this.context = context;
        this.parsers = parserComponents;
    }

    // Lazily created with double-checked locking.
    public final OfferHolder getLazyInstance() {
        if (this.lazyHelper == null) {
            synchronized (this) {
                if (this.lazyHelper == null) {
                    this.lazyHelper = new OfferHolder();
                }
            }
        }
        return this.lazyHelper;
    }


    /** Tells every connectivity listener the new connected state. */
    public final void notifyConnectivityChanged(boolean connected) {
        for (NetworkStateListener listener : connectivityListeners) {
            listener.onConnectivityChanged(connected);
        }
    }

    // Runs the task on the shared cached thread pool.
    public final void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
