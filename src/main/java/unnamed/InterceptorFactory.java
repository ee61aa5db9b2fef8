/*
 * Dagger factory that creates a new AuthenticatedInterceptor on each get(). A logger, a string
 * ValueFactory, a string predicate and a token refresher are resolved at once from their
 * providers. The network info provider and the player listener are handed over as Dagger Lazy
 * values, so nothing is built for them until the interceptor first calls get() on them.
 * HttpClientFactory takes a provider of this interceptor and adds the interceptor to each client
 * it builds.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InterceptorFactory implements Factory<AuthenticatedInterceptor> {
  private final StorageModule storageModule;

  private final Provider<Logger> loggerProvider;

  private final Provider<ValueFactory<String>> stringValueFactoryProvider;

  private final Provider<ItemPredicate<String>> stringPredicateProvider;

  private final Provider<AuthenticatedInterceptor.TokenRefresher> tokenRefresherProvider;

  private final Provider<NetworkInfoProvider> networkInfoProviderProvider;

  private final Provider<PlayerListener> playerListenerProvider;

  /**
   * The null checks are Java asserts, so they take effect only with assertions enabled; create is
   * the public way in.
   */
  private InterceptorFactory(
      StorageModule storageModule,
      Provider<Logger> loggerProvider,
      Provider<ValueFactory<String>> stringValueFactoryProvider,
      Provider<ItemPredicate<String>> stringPredicateProvider,
      Provider<AuthenticatedInterceptor.TokenRefresher> tokenRefresherProvider,
      Provider<NetworkInfoProvider> networkInfoProviderProvider,
      Provider<PlayerListener> playerListenerProvider) {
    assert storageModule != null;
    this.storageModule = storageModule;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert stringValueFactoryProvider != null;
    this.stringValueFactoryProvider = stringValueFactoryProvider;
    assert stringPredicateProvider != null;
    this.stringPredicateProvider = stringPredicateProvider;
    assert tokenRefresherProvider != null;
    this.tokenRefresherProvider = tokenRefresherProvider;
    assert networkInfoProviderProvider != null;
    this.networkInfoProviderProvider = networkInfoProviderProvider;
    assert playerListenerProvider != null;
    this.playerListenerProvider = playerListenerProvider;
  }

  @Override
  public AuthenticatedInterceptor get() {
    // The argument order must match the AuthenticatedInterceptor constructor. The two Lazy values
    // appear here with network info first, the reverse of the order ClientConfigFactory passes to
    // the executor.
    return Preconditions.checkNotNull(
        new AuthenticatedInterceptor(
            loggerProvider.get(),
            stringValueFactoryProvider.get(),
            stringPredicateProvider.get(),
            tokenRefresherProvider.get(),
            DoubleCheck.lazy(networkInfoProviderProvider),
            DoubleCheck.lazy(playerListenerProvider)),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator. Every provider must be non-null; only the constructor's asserts check this.
   */
  public static Factory<AuthenticatedInterceptor> create(
      StorageModule storageModule,
      Provider<Logger> loggerProvider,
      Provider<ValueFactory<String>> stringValueFactoryProvider,
      Provider<ItemPredicate<String>> stringPredicateProvider,
      Provider<AuthenticatedInterceptor.TokenRefresher> tokenRefresherProvider,
      Provider<NetworkInfoProvider> networkInfoProviderProvider,
      Provider<PlayerListener> playerListenerProvider) {
    return new InterceptorFactory(
        storageModule,
        loggerProvider,
        stringValueFactoryProvider,
        stringPredicateProvider,
        tokenRefresherProvider,
        networkInfoProviderProvider,
        playerListenerProvider);
  }
}
