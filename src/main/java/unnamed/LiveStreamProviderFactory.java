/*
 * Factory that assembles a LiveStreamDataProviderImpl from a module and six injected providers.
 * The static create method is the only way to build it, the constructor stores each argument, and
 * every get call pulls fresh values and constructs a new provider instance, with no caching
 * between calls.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveStreamProviderFactory implements Factory<LiveStreamDataProvider> {
  private final LiveStreamEventModule module;
  private final Provider<SpongeResultFactory> dispatcher;
  private final Provider<ParserComponents> session;
  private final Provider<MediaInfo2> config;
  private final Provider<ObjectProvider<LiveStreamRequestFactory>> requestFactoryProvider;
  private final Provider<ContentRequester> requestExecutor;
  private final Provider<Logger> logger;

  private LiveStreamProviderFactory(
      LiveStreamEventModule module,
      Provider<SpongeResultFactory> dispatcher,
      Provider<ParserComponents> session,
      Provider<MediaInfo2> config,
      Provider<ObjectProvider<LiveStreamRequestFactory>> requestFactoryProvider,
      Provider<ContentRequester> requestExecutor,
      Provider<Logger> logger) {
    // Each assert only checks when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later inside get.
    assert module != null;
    this.module = module;
    assert dispatcher != null;
    this.dispatcher = dispatcher;
    assert session != null;
    this.session = session;
    assert config != null;
    this.config = config;
    assert requestFactoryProvider != null;
    this.requestFactoryProvider = requestFactoryProvider;
    assert requestExecutor != null;
    this.requestExecutor = requestExecutor;
    assert logger != null;
    this.logger = logger;
  }

  @Override
  public LiveStreamDataProvider get() {
    // The result factory is fetched first, then the remaining providers in argument order, and
    // each get yields a new LiveStreamDataProviderImpl.
    SpongeResultFactory resultFactory = dispatcher.get();
    return (LiveStreamDataProvider)
        NullChecks.requireNonNull(
            new LiveStreamDataProviderImpl(
                session.get(),
                config.get(),
                requestFactoryProvider.get(),
                requestExecutor.get(),
                resultFactory,
                logger.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Sole entry point, since the constructor is private; passes all seven arguments through in
   * constructor order.
   */
  public static Factory<LiveStreamDataProvider> create(
      LiveStreamEventModule module,
      Provider<SpongeResultFactory> dispatcher,
      Provider<ParserComponents> session,
      Provider<MediaInfo2> config,
      Provider<ObjectProvider<LiveStreamRequestFactory>> requestFactoryProvider,
      Provider<ContentRequester> requestExecutor,
      Provider<Logger> logger) {
    return new LiveStreamProviderFactory(
        module, dispatcher, session, config, requestFactoryProvider, requestExecutor, logger);
  }
}
