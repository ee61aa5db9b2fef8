/*
 * Dagger module that supplies application-wide objects. Providers marked @Singleton are built once
 * per component, while unscoped ones (key provider, usage logger, position holder, context,
 * version code, preferences, logger) run on every injection. Many providers return objects owned
 * elsewhere rather than building them, such as the AppContainer from AppServices, its fields, or
 * the current session. Some bindings chain through each other; for example CarrierInfo feeds
 * NetworkInfoProvider, which feeds the audio player.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.support.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class AppModule {
    /**
     * This is the only instance state, and every other provider is static; the Context-taking
     * providers receive this value through provideContext.
     */
    final Context context;

    public AppModule(@NonNull Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    static ParserComponents provideStorage(SessionSubcomponent sessionSubcomponent) {
        // Storage is read from the session subcomponent provided further down, so it belongs to
        // that subcomponent's session.
        return sessionSubcomponent.getSession();
    }

    @Provides
    @Singleton
    public static GatekeepManager provideGatekeepManager(AppContainer configManager) {
        return configManager.gatekeepManager;
    }

    @Provides
    public static KeyProvider provideEmptyCache() {
        // Unscoped, so each injection gets a new SessionTokenProvider.
        return new SessionTokenProvider();
    }

    @Provides
    @Singleton
    public static PlayerListener provideDownloadManager(ParserComponents storage, MediaInfo2 mediaSdkConfig,
                                                        Context context,
                                                        PositionHolder httpClient,
                                                        CarrierInfo networkMonitor,
                                                        NetworkInfoProvider sessionTracker) {
        // The PositionHolder binding is unscoped, so this LogManager gets its own
        // PreferencesTimestampProvider; the other arguments are shared singletons.
        return new LogManager(storage,
                mediaSdkConfig, context, httpClient, networkMonitor, sessionTracker);
    }

    @Provides
    @Singleton
    public static LyricsConfig provideAppInfo(AppContainer configManager) {
        return configManager.lyricsConfig;
    }

    @Provides
    @Singleton
    public static MediaInfo2 provideStatistics() {
        return AppServices.getSdkConfig();
    }

    @Provides
    @Singleton
    public static ObjectMapperProvider provideOfflineStore(SessionSubcomponent account) {
        return account.getQueue();
    }

    @Provides
    @Singleton
    public static EventTracker provideRepository(Context context) {
        return new EventTracker(context);
    }

    @Provides
    @Singleton
    public static AudioPlayer provideAudioPlayer(Context context, NetworkInfoProvider connectivity) {
        // The audio service is fetched from the injected Context and cast. The player also gets a
        // new stopwatch and wall clock, the fixed argument 20, and a playback timer tied to the
        // session that is current when this singleton is first built.
        return new AudioPlayer(context, (AudioManager) context.getSystemService(Context.AUDIO_SERVICE), new Stopwatch(), new PlaybackTimer(connectivity, AppServices.getCurrentSession()), new WallClock(), 20);
    }

    @Provides
    @Singleton
    public static DependencyBundle provideCache(Context context) {
        // Takes two durations converted from TimeUnit, 30 days and then 1 day, plus a new wall
        // clock and a reminder store over this Context.
        return new DependencyBundle(new WallClock(), new ReminderPrefsStore(context),
                Duration.ofTimeUnit(30L, TimeUnit.DAYS), Duration.ofTimeUnit(1L, TimeUnit.DAYS));
    }

    @Provides
    @Singleton
    public static NetworkInfoProvider provideConnectivity(CarrierInfo provider) {
        // Wraps the singleton CarrierInfo, so the connectivity provider and the direct CarrierInfo
        // users share one monitor.
        return new NetworkInfoProvider(provider);
    }

    @Provides
    @Singleton
    public static CarrierInfo provideNetworkMonitor(Context context) {
        return new CarrierInfo(context);
    }

    @Provides
    @Singleton
    public static ScreenshotTriggerHandler provideMusicProvider(AppInfo musicSource, DependencyBundle cache) {
        // Depends on the AppInfo and DependencyBundle singletons, so Dagger builds those first.
        return new ScreenshotController(musicSource, cache);
    }

    @Provides
    @Singleton
    public static AppInfo provideMusicSource(CarrierInfo networkMonitor, PlaybackSource audioPlayer) {
        return new DefaultAppInfo(networkMonitor, audioPlayer);
    }

    @Provides
    @Singleton
    public static CacheRegistry provideImageCache() {
        return CacheRegistry.getInstance();
    }

    @Provides
    @Singleton
    public static TrackUtils provideNavigator() {
        return new TrackUtils();
    }

    @Provides
    @Singleton
    public static LicenceHolder provideNotificationHandler() {
        return new LicenceHolder();
    }

    @Provides
    @Singleton
    public static PlaybackPermissions provideSession(LyricsConfig sdkConfig, GatekeepManager configManager, AppPreferences abTest) {
        // Only the config field of the GatekeepManager is passed, and it is read once, when this
        // singleton is built.
        return new PlaybackPermissions(sdkConfig, configManager.config, abTest);
    }

    @Provides
    @Singleton
    public static MusicPlayer provideTrackCache() {
        return PlayerManager.getInstance();
    }

    @Provides
    public static UsageEventLogger provideCacheFlusher() {
        // Unscoped: each injection reads the current session again, so every holder gets whichever
        // session is current when it is created.
        return AppServices.getCurrentSession();
    }

    @Provides
    @Singleton
    public static AppPreferences provideAbTest() {
        return AppPreferences.getInstance();
    }


    @Provides
    @Singleton
    public static PreferencesHolder provideAudioQuality(@Named int quality,
                                                        @Named SharedPreferences sharedPreferences) {
        return new PreferencesHolder(quality, sharedPreferences);
    }

    /** The installed app's version code (the quality argument of provideAudioQuality). */
    @Provides
    @Named
    static int provideVersionCode() {
        return FeedbackEventType.versionCode;
    }

    @Provides
    @Named
    public static SharedPreferences provideSharedPreferences(Context context) {
        // MODE_PRIVATE means only this app can open the APP_PREFS file.
        return context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
    }

    @Provides
    @Named
    public static Logger provideLogger() {
        // Unscoped, so each request makes a new factory and a new logger.
        return new LoggerFactory().createLogger(1L);
    }

    @Provides
    @Named
    @Singleton
    public static String provideDefaultLanguage() {
        AppLanguage user = CurrentLanguageHolder.getCurrentUser();
        // If there is no current user, the DEFAULT language is used. Because the binding is
        // @Singleton, the value is computed once and a later change is not picked up.
        if (user == null) {
            user = AppLanguage.DEFAULT;
        }
        return user.language;

    }

    @Provides
    @Named
    @Singleton
    public static String provideUserAgent(@Named String locale, @Named Logger logger) {
        String appVersion    = FeedbackEventType.getVersionName(true);
        String deviceName    = DeviceUtils.getDeviceName();
        String deviceType    = SystemInfo.isTablet() ? "Tablet" : "Mobile";


        // Example: version 5.1, device Pixel, not a tablet, locale en gives "Tunebox/5.1 (Android;
        // Pixel; Mobile; en)" followed by the build manufacturer and model.
        String format = "Tunebox/%s (Android; %s; %s; %s) %s %s";
        String result = String.format(format, appVersion, deviceName, deviceType, locale, Build.MANUFACTURER, Build.MODEL);
        // Non-ASCII characters are removed from the whole formatted string, including any in the
        // manufacturer or model.
        String returned = StringUtils.removeNonAscii(result);

        // Logged only once, because the @Singleton scope builds the string only once.
        logger.logDebug(returned);
        return returned;
    }

    @Provides
    public static PositionHolder provideHttpClient(Context context) {
        // Unscoped: a new PreferencesTimestampProvider for each injection.
        return new PreferencesTimestampProvider(context);
    }

    @Provides
    public Context provideContext() {
        return context;
    }

    /** The parser session, built from its builder with a new ParserModule. */
    @Provides
    @Singleton
    static SessionSubcomponent provideParserSubcomponent(SessionSubcomponent.Builder builder) {
        // Singleton scope means one subcomponent is built, and both provideStorage and
        // provideOfflineStore read from it.
        return builder.module(new ParserModule()).build();
    }

    /** The trial reminder scheduler the service container was given at start. */
    @Provides
    @Singleton
    static TrialAlarmScheduler provideTrialAlarmScheduler() {
        // Needs AppServices' service container to be set up before the first injection, since its
        // field is read directly.
        return AppServices.getServiceContainer().trialAlarmScheduler;
    }

    /** The listener the preferences are migrated with. */
    @Provides
    @Singleton
    static MigrationListener provideMigrationListener(AppPreferences appPreferences) {
        return appPreferences.migrationListener;
    }

    @Provides
    @Singleton
    static AppContainer provideConfigurator() {
        // The same container supplies the gatekeep manager and the lyrics config fields above.
        return AppServices.getServiceContainer();
    }
}
