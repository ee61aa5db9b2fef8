/*
 * Factory that assembles a RemoteLyricsFetcher from injected providers, creating a new fetcher on
 * every get call without caching. Only the static create method can build it because the
 * constructor is private, and the create arguments are passed through in constructor order, with
 * the logger before the request executor.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LyricsFetcherFactory implements Factory<LyricsFetcher> {
  private final LyricsModule module;
  private final Provider<SpongeResultFactory> dispatcher;
  private final Provider<ParserComponents> session;
  private final Provider<MediaInfo2> config;
  private final Provider<ObjectProvider<LyricsRequestFactory>> requestFactoryProvider;
  private final Provider<Logger> logger;
  private final Provider<ContentRequester> requestExecutorProvider;

  private LyricsFetcherFactory(
      LyricsModule module,
      Provider<SpongeResultFactory> dispatcher,
      Provider<ParserComponents> session,
      Provider<MediaInfo2> config,
      Provider<ObjectProvider<LyricsRequestFactory>> requestFactoryProvider,
      Provider<Logger> logger,
      Provider<ContentRequester> requestExecutorProvider) {
    // The asserts check only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails at its first use in get.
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
    assert logger != null;
    this.logger = logger;
    assert requestExecutorProvider != null;
    this.requestExecutorProvider = requestExecutorProvider;
  }

  @Override
  public LyricsFetcher get() {
    // The result factory is obtained first, then the others in argument order; it is passed fourth
    // to the fetcher, between the request factory provider and the logger.
    SpongeResultFactory resultFactory = dispatcher.get();
    return (LyricsFetcher)
        NullChecks.requireNonNull(
            new RemoteLyricsFetcher(
                session.get(),
                config.get(),
                requestFactoryProvider.get(),
                resultFactory,
                logger.get(),
                requestExecutorProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Sole public entry point for building this factory.
   */
  public static Factory<LyricsFetcher> create(
      LyricsModule module,
      Provider<SpongeResultFactory> dispatcher,
      Provider<ParserComponents> session,
      Provider<MediaInfo2> config,
      Provider<ObjectProvider<LyricsRequestFactory>> requestFactoryProvider,
      Provider<Logger> logger,
      Provider<ContentRequester> requestExecutorProvider) {
    return new LyricsFetcherFactory(
        module,
        dispatcher,
        session,
        config,
        requestFactoryProvider,
        logger,
        requestExecutorProvider);
  }
}
