/*
 * Dagger factory that supplies the MusicDataService as a PlaylistRequestRepository built from six
 * injected dependencies. It is obtained only through the static create method and stores one
 * Provider per dependency. Those providers become constructor arguments inside get(), in the same
 * shape ProvidesBspFactory uses for albums.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new PlaylistRequestRepository on every get(); whether dependencies are shared depends on the
 * injected providers, which are read on each call.
 */
public final class SyncProvidesCkmFactory implements Factory<MusicDataService> {
  private final SyncModule module;

  private final Provider<SpongeResultFactory> settingsProvider;

  private final Provider<ParserComponents> storageProvider;

  private final Provider<MediaInfo2> networkProvider;

  /**
   * Its type matches what SyncProvidesBtpFactory.get() returns.
   */
  private final Provider<ObjectProvider<RequestFactory>> cacheProvider;

  private final Provider<Logger> repositoryProvider;

  private final Provider<ContentRequester> playlistProvider;

  private SyncProvidesCkmFactory(
      SyncModule module,
      Provider<SpongeResultFactory> settingsProvider,
      Provider<ParserComponents> storageProvider,
      Provider<MediaInfo2> networkProvider,
      Provider<ObjectProvider<RequestFactory>> cacheProvider,
      Provider<Logger> repositoryProvider,
      Provider<ContentRequester> playlistProvider) {
    // These asserts only run when assertions are enabled; otherwise a null argument is stored and
    // get() throws NullPointerException when it calls that provider.
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert playlistProvider != null;
    this.playlistProvider = playlistProvider;
  }

  public static Factory<MusicDataService> create(
      SyncModule module,
      Provider<SpongeResultFactory> settingsProvider,
      Provider<ParserComponents> storageProvider,
      Provider<MediaInfo2> networkProvider,
      Provider<ObjectProvider<RequestFactory>> cacheProvider,
      Provider<Logger> repositoryProvider,
      Provider<ContentRequester> playlistProvider) {
    return new SyncProvidesCkmFactory(
            module,
            settingsProvider,
            storageProvider,
            networkProvider,
            cacheProvider,
            repositoryProvider,
            playlistProvider);
  }

  @Override
  public MusicDataService get() {
    // Settings is fetched before the others, although it is passed fourth; the remaining providers
    // then run in argument order, because Java evaluates arguments left to right.
    SpongeResultFactory settings = settingsProvider.get();
    // A freshly constructed repository is never null, so this check cannot throw.
    return Preconditions.checkNotNull(
        new PlaylistRequestRepository(
            storageProvider.get(),
            networkProvider.get(),
            cacheProvider.get(),
            settings,
            repositoryProvider.get(),
            playlistProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
