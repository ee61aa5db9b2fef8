/*
 * Component implementation that wires the module factories into one provider per binding and
 * exposes nine service accessors. Builder collects the modules and a required CoreComponent, and
 * build() fills in default modules before the constructor runs initialize(), which creates every
 * provider once, in dependency order. The nine services, the ContentRequester, the SongsSource and
 * the NamedSelectable predicate are wrapped in DoubleCheck, so each is built once on first use and
 * then shared. Every other provider calls its factory anew on each get(). Values owned by
 * CoreComponent are reached through small anonymous factories that delegate to it on each call.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Unscoped, so each get() yields a new ApiErrorConverter. Seven of the nine service factories
   * receive it; the playing-media and catalog factories do not.
   */
  private Provider<SpongeResultFactory> spongeResultFactoryProvider;

  private Provider<ParserComponents> parserComponentsProvider;

  private Provider<MediaInfo2> mediaInfo2Provider;

  private Provider<ObjectProvider<RequestFactory>> requestFactoryProvider;

  private Provider<Logger> loggerProvider;

  private Provider<RequestExecutor> requestExecutorProvider;

  /**
   * Double-checked, so one ContentRequester is shared by every service factory except the image
   * loader's. It wraps the RequestExecutor obtained when the requester is first built.
   */
  private Provider<ContentRequester> contentRequesterProvider;

  private Provider<MusicDataService> musicDataServiceProvider;

  private Provider<ObjectProvider<AlbumListModel>> albumListModelProvider;

  private Provider<AlbumDataSource> albumDataSourceProvider;

  private Provider<ObjectProvider<RequestProvider>> requestProviderProvider;

  private Provider<GenresRepository> genresRepositoryProvider;

  private Provider<ObjectProvider<SongsRequestHandler>> songsRequestHandlerProvider;

  private Provider<SongsSource> songsSourceProvider;

  private Provider<ItemPredicate<NamedSelectable>> namedSelectablePredicateProvider;

  private Provider<SongResultMapper> songResultMapperProvider;

  private Provider<TrackStore> trackStoreProvider;

  private Provider<SongListRequest<OfflineTrack>> songListRequestProvider;

  private Provider<SongsRepository> songsRepositoryProvider;

  private Provider<ObjectProvider<LiveStreamRequestFactory>> liveStreamRequestFactoryProvider;

  private Provider<LiveStreamDataProvider> liveStreamDataProviderProvider;

  private Provider<ObjectProvider<PlayingMediaRequestFactory>> playingMediaRequestFactoryProvider;

  private Provider<PlayingMediaFetcher> playingMediaFetcherProvider;

  private Provider<ObjectProvider<SessionCache>> sessionCacheProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<ObjectProvider<OnboardingRequestFactory>> onboardingRequestFactoryProvider;

  private Provider<KeyProvider> appContextProvider;

  private Provider<ObjectMapperProvider> objectMapperProviderProvider;

  private Provider<CatalogSource> catalogSourceProvider;

  private Provider<ObjectProvider<LyricsRequestFactory>> lyricsRequestFactoryProvider;

  private Provider<LyricsFetcher> lyricsFetcherProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already replaced null modules
   * and checked appContext before initialize() reads them.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Statement order matters. Each create call captures the current value of the provider fields
   * passed to it, so a provider must be assigned before any factory that takes it. If
   * contentRequesterProvider were moved below musicDataServiceProvider, that factory would be
   * handed a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.spongeResultFactoryProvider =
        ProvidesSpongeResultFactoryFactory.create(builder.coreModule);
    // Anonymous delegate. Each get() calls CoreComponent.getPreferenceStore() again with no
    // caching, and a null result throws NullPointerException with the component-method message.
    this.parserComponentsProvider =
        new Factory<ParserComponents>() {
          // Captured once when initialize() runs, so a later change to builder.appContext is not
          // seen by this factory.
          private final CoreComponent component = builder.appContext;

          @Override
          public ParserComponents get() {
            return Preconditions.checkNotNull(
                component.getPreferenceStore(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Same uncached delegation, to getMediaInfo(). All nine service factories below receive this
    // provider.
    this.mediaInfo2Provider =
        new Factory<MediaInfo2>() {
          private final CoreComponent component = builder.appContext;

          @Override
          public MediaInfo2 get() {
            return Preconditions.checkNotNull(
                component.getMediaInfo(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.requestFactoryProvider = SyncProvidesBtpFactory.create(builder.schedulerModule);
    // Unscoped, so each get() returns a new Logger made by LongFlagsFactory.
    this.loggerProvider = LongFlagsFactory.create(builder.coreModule);
    // ProxyFactory reads ParserComponents' apiClient on each call. Only the double-checked
    // ContentRequester consumes this provider, so in practice the field is read once, when the
    // requester is first built.
    this.requestExecutorProvider =
        ProxyFactory.create(builder.coreModule, parserComponentsProvider);
    this.contentRequesterProvider =
        DoubleCheck.provider(
            ProvidesContentRequesterFactory.create(builder.coreModule, requestExecutorProvider));
    // The services below are all built the same way. A factory takes the shared providers plus
    // providers from its own module, and DoubleCheck.provider turns the result into a lazily
    // built, thread-safe singleton for this component instance.
    this.musicDataServiceProvider =
        DoubleCheck.provider(
            SyncProvidesCkmFactory.create(
                builder.schedulerModule,
                spongeResultFactoryProvider,
                parserComponentsProvider,
                mediaInfo2Provider,
                requestFactoryProvider,
                loggerProvider,
                contentRequesterProvider));
    this.albumListModelProvider = ProvidesBtpFactory.create(builder.albumCacheModule);
    this.albumDataSourceProvider =
        DoubleCheck.provider(
            ProvidesBspFactory.create(
                builder.albumCacheModule,
                spongeResultFactoryProvider,
                parserComponentsProvider,
                mediaInfo2Provider,
                albumListModelProvider,
                loggerProvider,
                contentRequesterProvider));
    // Built with newInstance rather than create, as is the genres factory below; both results are
    // assigned to Provider fields.
    this.requestProviderProvider =
        RequestProviderFactory.newInstance(builder.networkModule);
    this.genresRepositoryProvider =
        DoubleCheck.provider(
            GenresModuleFactory.newInstance(
                builder.networkModule,
                spongeResultFactoryProvider,
                parserComponentsProvider,
                mediaInfo2Provider,
                requestProviderProvider,
                loggerProvider,
                contentRequesterProvider));
    this.songsRequestHandlerProvider = RequestQueueFactory.create(builder.cacheModule);
    this.songsSourceProvider =
        DoubleCheck.provider(
            SongsSourceFactory.create(builder.cacheModule));
    // Double-checked, so every caller of this provider gets the same predicate, including the
    // mapper factory below that receives it.
    this.namedSelectablePredicateProvider =
        DoubleCheck.provider(
            EventFilterFactory.create(builder.cacheModule));
    this.songResultMapperProvider =
        SongsMapperFactory.create(builder.cacheModule, namedSelectablePredicateProvider);
    // Unscoped; only the SongListRequest factory below receives it.
    this.trackStoreProvider =
        SongsHelperFactory.create(builder.cacheModule);
    this.songListRequestProvider =
        SongListFactory.create(builder.cacheModule, trackStoreProvider);
    // This factory has the widest dependency list here. Besides the shared providers it takes four
    // songs-module providers built above, so all four must be assigned before this statement.
    this.songsRepositoryProvider =
        DoubleCheck.provider(
            SongsRepositoryFactory.create(
                builder.cacheModule,
                spongeResultFactoryProvider,
                parserComponentsProvider,
                mediaInfo2Provider,
                loggerProvider,
                songsRequestHandlerProvider,
                songsSourceProvider,
                songResultMapperProvider,
                songListRequestProvider,
                contentRequesterProvider));
    this.liveStreamRequestFactoryProvider =
        LiveStreamEventCacheFactory.create(builder.liveStreamEventModule);
    this.liveStreamDataProviderProvider =
        DoubleCheck.provider(
            LiveStreamProviderFactory.create(
                builder.liveStreamEventModule,
                spongeResultFactoryProvider,
                parserComponentsProvider,
                mediaInfo2Provider,
                liveStreamRequestFactoryProvider,
                contentRequesterProvider,
                loggerProvider));
    // Uses builder.authModule, the LiveStreamModule instance. Unlike most services, this factory
    // gets neither the sponge-result factory nor a logger.
    this.playingMediaRequestFactoryProvider = LiveStreamCacheFactory.create(builder.authModule);
    this.playingMediaFetcherProvider =
        DoubleCheck.provider(
            LiveStreamRepositoryFactory.create(
                builder.authModule,
                parserComponentsProvider,
                mediaInfo2Provider,
                playingMediaRequestFactoryProvider,
                contentRequesterProvider));
    this.sessionCacheProvider =
        SubscriptionModule_SubscriptionSessionCacheFactory.create(builder.subscriptionModule);
    this.imageLoaderProvider =
        DoubleCheck.provider(
            SubscriptionModule_SubscriptionImageLoaderFactory.create(
                builder.subscriptionModule,
                spongeResultFactoryProvider,
                parserComponentsProvider,
                mediaInfo2Provider,
                sessionCacheProvider,
                loggerProvider));
    this.onboardingRequestFactoryProvider =
        OnboardingModule_ProvideRequestFactoryHolderFactory.create(builder.onboardingModule);
    // Same uncached delegation pattern for getAppContext() and, next, getObjectMapperProvider(). Only the
    // catalog source consumes these two.
    this.appContextProvider =
        new Factory<KeyProvider>() {
          private final CoreComponent component = builder.appContext;

          @Override
          public KeyProvider get() {
            return Preconditions.checkNotNull(
                component.getAppContext(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.objectMapperProviderProvider =
        new Factory<ObjectMapperProvider>() {
          private final CoreComponent component = builder.appContext;

          @Override
          public ObjectMapperProvider get() {
            return Preconditions.checkNotNull(
                component.getObjectMapperProvider(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // This factory takes contentRequesterProvider first and receives no logger. Its argument order
    // must match the create signature of OnboardingModule_ProvideOnboardingServiceFactory.
    this.catalogSourceProvider =
        DoubleCheck.provider(
            OnboardingModule_ProvideOnboardingServiceFactory.create(
                builder.onboardingModule,
                contentRequesterProvider,
                parserComponentsProvider,
                onboardingRequestFactoryProvider,
                mediaInfo2Provider,
                appContextProvider,
                objectMapperProviderProvider));
    this.lyricsRequestFactoryProvider =
        LyricsRequestFactoryProviderFactory.create(builder.lyricsModule);
    this.lyricsFetcherProvider =
        DoubleCheck.provider(
            LyricsFetcherFactory.create(
                builder.lyricsModule,
                spongeResultFactoryProvider,
                parserComponentsProvider,
                mediaInfo2Provider,
                lyricsRequestFactoryProvider,
                loggerProvider,
                contentRequesterProvider));
  }

  /**
   * Each accessor delegates to a double-checked provider. The first call builds that service and
   * whatever it depends on, and repeated calls return the same instance.
   */
  @Override
  public MusicDataService getPreferences() {
    return musicDataServiceProvider.get();
  }

  @Override
  public AlbumDataSource getLibrary() {
    return albumDataSourceProvider.get();
  }

  @Override
  public GenresRepository getOfflineStore() {
    return genresRepositoryProvider.get();
  }

  @Override
  public SongsRepository getNavigator() {
    return songsRepositoryProvider.get();
  }

  @Override
  public LiveStreamDataProvider getAudioEngine() {
    return liveStreamDataProviderProvider.get();
  }

  @Override
  public PlayingMediaFetcher getStatsTracker() {
    return playingMediaFetcherProvider.get();
  }

  @Override
  public ImageLoader getImageLoader() {
    return imageLoaderProvider.get();
  }

  @Override
  public CatalogSource getNetworkClient() {
    return catalogSourceProvider.get();
  }

  @Override
  public LyricsFetcher getAdsController() {
    return lyricsFetcherProvider.get();
  }

  /**
   * Mutable holder for the modules and the CoreComponent. Each setter rejects null at once with
   * NullPointerException through checkNotNull.
   */
  public static final class Builder {
    CoreModule coreModule;

    SyncModule schedulerModule;

    CacheModule albumCacheModule;

    GenresModule networkModule;

    SongsModule cacheModule;

    LiveStreamEventModule liveStreamEventModule;

    LiveStreamModule authModule;

    SubscriptionModule subscriptionModule;

    OnboardingModule onboardingModule;

    LyricsModule lyricsModule;

    /**
     * Source of the preference store, media info, app context and object mapper provider that the
     * anonymous factories read.
     */
    CoreComponent appContext;

    private Builder() {}

    /**
     * Replaces each null module with a new default instance, so no module reaches the factories as
     * null. Calling build() twice gives two components that share the same module objects and
     * CoreComponent but hold separate singletons.
     */
    public AppComponent build() {
      if (coreModule == null) {
        this.coreModule = new CoreModule();
      }
      if (schedulerModule == null) {
        this.schedulerModule = new SyncModule();
      }
      if (albumCacheModule == null) {
        this.albumCacheModule = new CacheModule();
      }
      if (networkModule == null) {
        this.networkModule = new GenresModule();
      }
      if (cacheModule == null) {
        this.cacheModule = new SongsModule();
      }
      if (liveStreamEventModule == null) {
        this.liveStreamEventModule = new LiveStreamEventModule();
      }
      if (authModule == null) {
        this.authModule = new LiveStreamModule();
      }
      if (subscriptionModule == null) {
        this.subscriptionModule = new SubscriptionModule();
      }
      if (onboardingModule == null) {
        this.onboardingModule = new OnboardingModule();
      }
      if (lyricsModule == null) {
        this.lyricsModule = new LyricsModule();
      }
      // This is the one required dependency. Failing here names CoreComponent, instead of the
      // anonymous factories failing later on a null component.
      if (appContext == null) {
        throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Setters return this for chaining. Passing null throws immediately instead of falling back to
     * the default module that build() would supply.
     */
    public Builder setCoreModule(CoreModule coreModule) {
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    public Builder setSchedulerModule(SyncModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }

    public Builder setNetworkModule(GenresModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder setCacheModule(SongsModule cacheModule) {
      this.cacheModule = Preconditions.checkNotNull(cacheModule);
      return this;
    }

    public Builder setAuthModule(LiveStreamModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    /**
     * Must be called before build(); unlike the modules, appContext has no default to fall back
     * to.
     */
    public Builder setAppContext(CoreComponent appContext) {
      this.appContext = Preconditions.checkNotNull(appContext);
      return this;
    }
  }
}
