/*
 * Assembles the application-wide object graph. The constructor turns AppModule and
 * StartScreensModule factories into providers, in an order where each provider is assigned before
 * any factory that takes it, and the getters hand out what those providers return. Providers
 * wrapped in DoubleCheck.provider create their object on the first get() and return that same
 * object afterwards, even across threads; bare ones ask their factory on every call. A parser
 * session subcomponent, made through an inner builder, backs the ParserComponents and
 * ObjectMapperProvider bindings and reads several application providers back. Construction goes
 * through Builder, which requires an AppModule.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Builds the application-wide bindings from AppModule and StartScreensModule. Some
 * factories are wrapped in DoubleCheck.provider and some are used bare. When editing, keep each
 * binding's wrapping as it is, because callers may depend on whether get() hands back a shared
 * instance.
 */
public final class ApplicationComponent implements CoreComponent {
    /**
     * Each provider field is assigned once, in the constructor. The inner session class reads
     * several of them when a session is built.
     */
    private Provider<PreferencesHolder> preferencesHolderProvider;
    private Provider<PlaybackSource> playbackSourceProvider;
    private Provider<AppInfo> triggerObserverProvider;
    private Provider<DependencyBundle> dependencyBundleProvider;
    private Provider<ScreenshotTriggerHandler> screenshotTriggerHandlerProvider;
    private Provider<TrialAlarmScheduler> trialAlarmSchedulerProvider;
    private Provider<MusicPlayer> musicPlayerProvider;
    private Provider<ObjectMapperProvider> objectMapperProvider;
    private Provider<MigrationListener> migrationListenerProvider;
    private Provider<ProviderRequest> providerRequestProvider;
    private Provider<String> environmentNameProvider;
    private Provider<Logger> environmentConfigProvider;
    private Provider<String> endpointProvider;
    private Provider<Context> contextProvider;
    private Provider<PositionHolder> positionHolderProvider;
    private Provider<SessionSubcomponent.Builder> parserSubcomponentBuilderProvider;
    private Provider<SessionSubcomponent> parserSubcomponentProvider;
    private Provider<ParserComponents> parserComponentsProvider;
    private Provider<AppContainer> appComponentsProvider;
    private Provider<MediaInfo2> mediaInfoProvider;
    private Provider<EventTracker> eventTrackerProvider;
    private Provider<CarrierInfo> carrierInfoProvider;
    private Provider<NetworkInfoProvider> networkInfoProvider;
    private Provider<PlayerListener> playerListenerProvider;
    private Provider<UsageEventLogger> trackerProvider;
    private Provider<GatekeepManager> gatekeepManagerProvider;
    private Provider<LyricsConfig> featureSettingsProvider;
    private Provider<AppPreferences> appPreferencesProvider;
    private Provider<PlaybackPermissions> playbackPermissionsProvider;
    private Provider<TrackUtils> trackUtilsProvider;
    private Provider<LicenceHolder> licenceHolderProvider;
    private Provider<KeyProvider> keyProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    /**
     * Created together with the component, so getCastComponent returns this one object on every
     * call.
     */
    private final CastComponent castComponent = new CastComponent();
    /** The one rights-check helper, made on first use. */
    private ActivityHelper activityHelper;

    private ApplicationComponent(Builder builder) {
        // Checked only when the JVM runs with assertions enabled. Otherwise a null builder would
        // fail on the next line's builder.appModule read.
        assert builder != null;
        // Cached and assigned first, because the next line passes it to the position holder
        // factory and many later bindings take it too.
        contextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
        // Not cached, so every get() asks the factory again rather than reusing a first result.
        positionHolderProvider = AppModule_ProvidePositionHolderFactory.create(builder.appModule, contextProvider);
        // Gives a new ParserSubcomponentBuilder on every get(). Being an inner class, that builder
        // and the session it builds read this component's provider fields.
        parserSubcomponentBuilderProvider = new Provider<SessionSubcomponent.Builder>() {
            @Override
            public SessionSubcomponent.Builder get() {
                return new ParserSubcomponentBuilder();
            }
        };
        // Cached. The ParserComponents binding and the ObjectMapperProvider binding further down
        // both receive this provider, and its get() always returns one subcomponent instance.
        parserSubcomponentProvider = DoubleCheck.provider(
                AppModule_ProvideParserSubcomponentFactory.create(builder.appModule, parserSubcomponentBuilderProvider));
        parserComponentsProvider = DoubleCheck.provider(
                AppModule_ProvideParserComponentsFactory.create(builder.appModule, parserSubcomponentProvider));
        // Cached bindings that need nothing but the module.
        appComponentsProvider = DoubleCheck.provider(AppModule_ProvideAppComponentsFactory.create(builder.appModule));
        mediaInfoProvider = DoubleCheck.provider(AppModule_ProvideMediaInfoFactory.create(builder.appModule));
        eventTrackerProvider = DoubleCheck.provider(
                AppModule_ProvideEventTrackerFactory.create(builder.appModule, contextProvider));
        carrierInfoProvider = DoubleCheck.provider(
                AppModule_ProvideCarrierInfoFactory.create(builder.appModule, contextProvider));
        networkInfoProvider = DoubleCheck.provider(
                AppModule_ProvideNetworkInfoProviderFactory.create(builder.appModule, carrierInfoProvider));
        // Takes six providers, which is why parser components, media info, context, position
        // holder, carrier info and network info are all assigned above it. A field still null at
        // this point would be handed to the factory as null.
        playerListenerProvider = DoubleCheck.provider(
                AppModule_ProvidePlayerListenerFactory.create(
                        builder.appModule,
                        parserComponentsProvider,
                        mediaInfoProvider,
                        contextProvider,
                        positionHolderProvider,
                        carrierInfoProvider,
                        networkInfoProvider));
        // Bare factory, unlike most neighbours: getTracker reaches the factory on each call.
        trackerProvider = AppModule_ProvideTrackerFactory.create(builder.appModule);
        gatekeepManagerProvider = DoubleCheck.provider(
                AppModule_ProvideGatekeepManagerFactory.create(builder.appModule, appComponentsProvider));
        featureSettingsProvider = DoubleCheck.provider(
                AppModule_ProvideFeatureSettingsFactory.create(builder.appModule, appComponentsProvider));
        appPreferencesProvider = DoubleCheck.provider(AppModule_ProvideAppPreferencesFactory.create(builder.appModule));
        // Combines feature settings, the gatekeep manager and app preferences, so all three must
        // be assigned before this line. The StartScreensModule binding further down is built from
        // this one.
        playbackPermissionsProvider = DoubleCheck.provider(
                AppModule_ProvidePlaybackPermissionsFactory.create(
                        builder.appModule, featureSettingsProvider, gatekeepManagerProvider, appPreferencesProvider));
        trackUtilsProvider = DoubleCheck.provider(AppModule_ProvideTrackUtilsFactory.create(builder.appModule));
        licenceHolderProvider = DoubleCheck.provider(AppModule_ProvideLicenceHolderFactory.create(builder.appModule));
        // Also bare. getAppContext and the parser session's PlayerSessionFactory both go through
        // this provider, and each get() reaches the factory again.
        keyProvider = AppModule_ProvideKeyProviderFactory.create(builder.appModule);
        // Not cached itself, but the cached preferences holder below is the only binding given it.
        sharedPreferencesProvider = AppModule_ProvideSharedPreferencesFactory.create(builder.appModule, contextProvider);
        // The preferences key factory is created without a module instance and kept in no field,
        // so only this binding receives it.
        preferencesHolderProvider = DoubleCheck.provider(
                AppModule_ProvidePreferencesHolderFactory.create(
                        builder.appModule, AppModule_ProvidePreferencesKeyFactory.create(), sharedPreferencesProvider));
        playbackSourceProvider = DoubleCheck.provider(
                AppModule_ProvidePlaybackSourceFactory.create(builder.appModule, contextProvider, networkInfoProvider));
        // Built from carrier info and the playback source, which is why the playback source is
        // assigned just before it.
        triggerObserverProvider = DoubleCheck.provider(
                AppModule_ProvideTriggerObserverFactory.create(
                        builder.appModule, carrierInfoProvider, playbackSourceProvider));
        // Needs only the context; it sits here because the screenshot handler below takes it.
        dependencyBundleProvider = DoubleCheck.provider(
                AppModule_ProvideDependencyBundleFactory.create(builder.appModule, contextProvider));
        // Needs the trigger observer and dependency bundle from the two bindings above.
        screenshotTriggerHandlerProvider = DoubleCheck.provider(
                AppModule_ProvideScreenshotTriggerHandlerFactory.create(
                        builder.appModule, triggerObserverProvider, dependencyBundleProvider));
        trialAlarmSchedulerProvider = DoubleCheck.provider(
                AppModule_ProvideTrialAlarmSchedulerFactory.create(builder.appModule));
        musicPlayerProvider = DoubleCheck.provider(AppModule_ProvideMusicPlayerFactory.create(builder.appModule));
        // Shares the cached session subcomponent provider with the ParserComponents binding.
        objectMapperProvider = DoubleCheck.provider(
                AppModule_ProvideObjectMapperProviderFactory.create(builder.appModule, parserSubcomponentProvider));
        migrationListenerProvider = DoubleCheck.provider(
                AppModule_ProvideMigrationListenerFactory.create(builder.appModule, appPreferencesProvider));
        // This is the only binding that uses startScreensModule, which is why build() always supplies one.
        providerRequestProvider = DoubleCheck.provider(
                StartScreensModule_ProvideProviderRequestFactory.create(builder.startScreensModule, playbackPermissionsProvider));
        environmentNameProvider = DoubleCheck.provider(AppModule_ProvideEnvironmentNameFactory.create(builder.appModule));
        environmentConfigProvider = AppModule_ProvideEnvironmentConfigFactory.create(builder.appModule);
        // Cached, so the endpoint is fixed by the first get(), even though the environment config
        // provider it is given is bare.
        endpointProvider = DoubleCheck.provider(
                AppModule_ProvideEndpointFactory.create(
                        builder.appModule, environmentNameProvider, environmentConfigProvider));
    }

    @Override
    public final CastComponent getCastComponent() {
        return castComponent;
    }

    /**
     * Synchronized so that concurrent first calls create only one ActivityHelper. Every call
     * returns a new LiveComponent.Builder over that shared helper, whose source wraps the cached
     * carrier info.
     */
    @Override
    public final synchronized LiveComponent.Builder getLiveComponent() {
        if (activityHelper == null) {
            activityHelper = new ActivityHelper(new ActivityHelper.Source(getCarrierInfo()));
        }
        return new LiveComponent.Builder(activityHelper);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the cached NetworkInfoProvider, the same provider the parser session's interceptor
     * and request executor receive.
     */
    @Override
    public final NetworkInfoProvider getSessionTracker() {
        return networkInfoProvider.get();
    }

    @Override
    public final ProviderRequest getLocationProvider() {
        // Returns the cached binding that StartScreensModule builds from playback permissions.
        return providerRequestProvider.get();
    }

    @Override
    public final DeepLinkConfig getDeepLinkConfig() {
        // Not a binding: a new DeepLinkConfig from the DeepLink constants is made on every call.
        return new DeepLinkConfig(DeepLink.SCHEME, DeepLink.HOST);
    }

    @Override
    public final Context getContext() {
        return contextProvider.get();
    }

    /**
     * Returns the uncached PositionHolder binding, so each call goes to its factory.
     */
    @Override
    public final PositionHolder getHttpClient() {
        return positionHolderProvider.get();
    }

    @Override
    public final ParserComponents getPreferenceStore() {
        // Cached ParserComponents binding, whose factory receives the session subcomponent
        // provider.
        return parserComponentsProvider.get();
    }

    @Override
    public final AppContainer getAppConfig() {
        // Cached AppContainer binding, which also backs the gatekeep manager and feature settings.
        return appComponentsProvider.get();
    }

    @Override
    public final MediaInfo2 getMediaInfo() {
        return mediaInfoProvider.get();
    }

    @Override
    public final EventTracker getEventTracker() {
        return eventTrackerProvider.get();
    }

    @Override
    public final PlayerListener getPlayerListener() {
        return playerListenerProvider.get();
    }

    @Override
    public final UsageEventLogger getTracker() {
        return trackerProvider.get();
    }

    @Override
    public final GatekeepManager getGatekeepManager() {
        return gatekeepManagerProvider.get();
    }

    @Override
    public final PlaybackPermissions getPlaybackPermissions() {
        return playbackPermissionsProvider.get();
    }

    @Override
    public final TrackUtils getTrackUtils() {
        return trackUtilsProvider.get();
    }

    @Override
    public final CarrierInfo getCarrierInfo() {
        return carrierInfoProvider.get();
    }

    @Override
    public final LicenceHolder getLicenceHolder() {
        return licenceHolderProvider.get();
    }

    @Override
    public final KeyProvider getAppContext() {
        // Returns the KeyProvider binding. It is bare, so each call asks its factory.
        return keyProvider.get();
    }

    @Override
    public final PreferencesHolder getPreferencesHolder() {
        return preferencesHolderProvider.get();
    }

    @Override
    public final ScreenshotTriggerHandler getScreenshotTriggerHandler() {
        return screenshotTriggerHandlerProvider.get();
    }

    @Override
    public final DependencyBundle getDependencyBundle() {
        return dependencyBundleProvider.get();
    }

    @Override
    public final TrialAlarmScheduler getTrialAlarmScheduler() {
        return trialAlarmSchedulerProvider.get();
    }

    @Override
    public final MusicPlayer getMusicPlayer() {
        return musicPlayerProvider.get();
    }

    @Override
    public final ObjectMapperProvider getObjectMapperProvider() {
        return objectMapperProvider.get();
    }

    @Override
    public final AppPreferences getAppPreferences() {
        return appPreferencesProvider.get();
    }

    @Override
    public final MigrationListener getMigrationListener() {
        return migrationListenerProvider.get();
    }

    /**
     * Cached binding that the trigger observer is also built from.
     */
    public final PlaybackSource getPlaybackSource() {
        return playbackSourceProvider.get();
    }

    /**
     * Builds the parser session subcomponent. Without a module, build() uses a new ParserModule.
     */
    private final class ParserSubcomponentBuilder implements SessionSubcomponent.Builder {
        /**
         * Stays null unless module() is called; build() then fills it.
         */
        private ParserModule parserModule;

        @Override
        public final SessionSubcomponent.Builder module(ParserModule parserModule) {
            // checkNotNull throws NullPointerException on null, so a null module fails here
            // instead of falling back to the default in build().
            this.parserModule = Preconditions.checkNotNull(parserModule);
            return this;
        }

        @Override
        public final SessionSubcomponent build() {
            if (parserModule == null) {
                this.parserModule = new ParserModule();
            }
            // Passes this builder so the session reads the module chosen above.
            return new ParserSubcomponentImpl(this);
        }
    }

    /**
     * The parser session: one ParserComponents (cache database, converters and the API client over
     * the HTTP client of the StorageModule) and the mapper its requests are read with. The
     * application's player listener and network info reach the client lazily, so building the
     * session asks neither of them.
     */
    private final class ParserSubcomponentImpl implements SessionSubcomponent {
        /**
         * Cached mapper from the StorageModule. getQueue and the session factory both use it.
         */
        private final Provider<ObjectMapperProvider> mapperProvider;
        private final Provider<ParserComponents> sessionProvider;

        /**
         * Only wires providers and calls no get(), so building a session creates none of its
         * objects. They appear on the first getSession() or getQueue().
         */
        private ParserSubcomponentImpl(ParserSubcomponentBuilder builder) {
            // Each session has its own StorageModule, so its HTTP client, connection pool and
            // verifier belong to that session instance.
            final StorageModule storageModule = new StorageModule();
            // Not cached: the interceptor, request executor, session and cache factories each
            // receive this provider, and every get() asks CacheSizeFactory again.
            final Provider<Logger> loggerProvider = CacheSizeFactory.create(builder.parserModule);
            mapperProvider = DoubleCheck.provider(ConstantFactory.create(storageModule));
            // Cached so that the HTTP client and the request executor receive the same verifier.
            final Provider<HostnameVerifier> hostnameVerifierProvider =
                    DoubleCheck.provider(HostnameVerifierFactory.create(storageModule));
            // Besides session-local providers, takes the application's network info and player
            // listener providers. The player listener's own factory is given the ParserComponents
            // binding that this session backs.
            final Provider<AuthenticatedInterceptor> interceptorProvider = DoubleCheck.provider(
                    InterceptorFactory.create(storageModule, loggerProvider, StringListFactory.create(storageModule),
                            StringSourceFactory.create(storageModule), ListenerProviderFactory.create(builder.parserModule),
                            networkInfoProvider, playerListenerProvider));
            // The Dispatcher is made once here and wrapped by InstanceFactory, whose get() returns
            // that same object. The connection pool is cached through DoubleCheck.
            final Provider<OkHttpClient> httpClientProvider = DoubleCheck.provider(
                    HttpClientFactory.create(storageModule, hostnameVerifierProvider,
                            DoubleCheck.provider(ConnectionPoolFactory.create(storageModule)), interceptorProvider,
                            InstanceFactory.create(new Dispatcher())));
            // Combines the client, logger, the application's position holder, a new HttpSettings,
            // the verifier, the mapper and the two application providers.
            final Provider<SslAwareRequestExecutor> requestExecutorProvider = DoubleCheck.provider(
                    ClientConfigFactory.create(storageModule, httpClientProvider, loggerProvider, positionHolderProvider,
                            InstanceFactory.create(new HttpSettings()), hostnameVerifierProvider, mapperProvider,
                            playerListenerProvider, networkInfoProvider));
            // No connectivity listener is bound: the session makes its default one.
            final Provider<ConnectivityListener> connectivityListenerProvider = new Provider<ConnectivityListener>() {
                @Override
                public ConnectivityListener get() {
                    return null;
                }
            };
            // Cached, so getSession returns one ParserComponents per session. The cache factory
            // beneath it is bare and shares the logger provider.
            sessionProvider = DoubleCheck.provider(
                    PlayerSessionFactory.create(builder.parserModule, contextProvider, requestExecutorProvider,
                            positionHolderProvider, keyProvider, loggerProvider, mapperProvider,
                            connectivityListenerProvider, carrierInfoProvider,
                            CacheFactory.create(storageModule, loggerProvider)));
        }

        @Override
        public final ParserComponents getSession() {
            return sessionProvider.get();
        }

        @Override
        public final ObjectMapperProvider getQueue() {
            return mapperProvider.get();
        }
    }

    /**
     * appModule is public and must be set. StartScreensModule is optional and gets a default in build().
     */
    public static final class Builder {
        /**
         * Public and unchecked until build(), which throws IllegalStateException naming AppModule
         * if it is still null.
         */
        public AppModule appModule;
        /**
         * Package-private, so only code in this package can supply a StartScreensModule.
         */
        StartScreensModule startScreensModule;

        private Builder() {
        }

        public final CoreComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            // A missing StartScreensModule is replaced with a new instance before construction.
            if (startScreensModule == null) {
                this.startScreensModule = new StartScreensModule();
            }
            // Hands over this builder; the constructor reads both modules from it.
            return new ApplicationComponent(this);
        }
    }
}
