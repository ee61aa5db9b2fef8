/*
 * Dagger factory that builds a new SslAwareRequestExecutor on each get() from eight injected
 * dependencies. Six of them are resolved at once from their providers, in the order the executor's
 * constructor takes them. The player listener and the network info provider are passed as Dagger
 * Lazy wrappers instead, so nothing is built for them until the executor first asks. The
 * constructor is private, so create is the only way to get a factory.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ClientConfigFactory implements Factory<SslAwareRequestExecutor> {
  private final StorageModule storageModule;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PositionHolder> positionHolderProvider;

  private final Provider<HttpSettings> connectionPoolProvider;

  private final Provider<HostnameVerifier> hostnameVerifierProvider;

  private final Provider<ObjectMapperProvider> objectMapperProviderProvider;

  private final Provider<PlayerListener> playerListenerProvider;

  private final Provider<NetworkInfoProvider> networkInfoProviderProvider;

  /**
   * The null checks are Java asserts, so they run only with assertions enabled; otherwise a null
   * provider is stored and fails on the first get().
   */
  private ClientConfigFactory(
      StorageModule storageModule,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Logger> loggerProvider,
      Provider<PositionHolder> positionHolderProvider,
      Provider<HttpSettings> connectionPoolProvider,
      Provider<HostnameVerifier> hostnameVerifierProvider,
      Provider<ObjectMapperProvider> objectMapperProviderProvider,
      Provider<PlayerListener> playerListenerProvider,
      Provider<NetworkInfoProvider> networkInfoProviderProvider) {
    assert storageModule != null;
    this.storageModule = storageModule;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert positionHolderProvider != null;
    this.positionHolderProvider = positionHolderProvider;
    assert connectionPoolProvider != null;
    this.connectionPoolProvider = connectionPoolProvider;
    assert hostnameVerifierProvider != null;
    this.hostnameVerifierProvider = hostnameVerifierProvider;
    assert objectMapperProviderProvider != null;
    this.objectMapperProviderProvider = objectMapperProviderProvider;
    assert playerListenerProvider != null;
    this.playerListenerProvider = playerListenerProvider;
    assert networkInfoProviderProvider != null;
    this.networkInfoProviderProvider = networkInfoProviderProvider;
  }

  @Override
  public SslAwareRequestExecutor get() {
    // The six eager providers are asked again on every get(), so whether the executor shares those
    // objects depends on how each provider is scoped, not on this class. DoubleCheck.lazy gives
    // each new executor its own Lazy, which calls the wrapped provider at most once, on first use,
    // and caches the result. The argument order must match the SslAwareRequestExecutor
    // constructor.
    return Preconditions.checkNotNull(
        new SslAwareRequestExecutor(
            httpClientProvider.get(),
            loggerProvider.get(),
            positionHolderProvider.get(),
            connectionPoolProvider.get(),
            hostnameVerifierProvider.get(),
            objectMapperProviderProvider.get(),
            DoubleCheck.lazy(playerListenerProvider),
            DoubleCheck.lazy(networkInfoProviderProvider)),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point for component code. All nine arguments must be non-null; only the
   * constructor's asserts check them.
   */
  public static Factory<SslAwareRequestExecutor> create(
      StorageModule storageModule,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Logger> loggerProvider,
      Provider<PositionHolder> positionHolderProvider,
      Provider<HttpSettings> connectionPoolProvider,
      Provider<HostnameVerifier> hostnameVerifierProvider,
      Provider<ObjectMapperProvider> objectMapperProviderProvider,
      Provider<PlayerListener> playerListenerProvider,
      Provider<NetworkInfoProvider> networkInfoProviderProvider) {
    return new ClientConfigFactory(
        storageModule,
        httpClientProvider,
        loggerProvider,
        positionHolderProvider,
        connectionPoolProvider,
        hostnameVerifierProvider,
        objectMapperProviderProvider,
        playerListenerProvider,
        networkInfoProviderProvider);
  }
}
