/*
 * Supplies CatalogSource instances for dependency injection by building an OnboardingServiceImpl
 * from six providers. Instances of the factory come only from the static create method, because
 * the constructor is private. Each get call asks every provider for a value and constructs a new
 * service, so the factory itself caches nothing.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingModule_ProvideOnboardingServiceFactory implements Factory<CatalogSource> {
  private final OnboardingModule module;

  private final Provider<ContentRequester> executorProvider;

  private final Provider<ParserComponents> configProvider;

  private final Provider<ObjectProvider<OnboardingRequestFactory>> requestFactoryProvider;

  private final Provider<MediaInfo2> contextProvider;

  private final Provider<KeyProvider> sessionProvider;

  private final Provider<ObjectMapperProvider> mapperProvider;

  private OnboardingModule_ProvideOnboardingServiceFactory(
      OnboardingModule module,
      Provider<ContentRequester> executorProvider,
      Provider<ParserComponents> configProvider,
      Provider<ObjectProvider<OnboardingRequestFactory>> requestFactoryProvider,
      Provider<MediaInfo2> contextProvider,
      Provider<KeyProvider> sessionProvider,
      Provider<ObjectMapperProvider> mapperProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, in get.
    assert module != null;
    this.module = module;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert requestFactoryProvider != null;
    this.requestFactoryProvider = requestFactoryProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public CatalogSource get() {  
    // Provider values are passed in the order OnboardingServiceImpl expects: executor, parser
    // config, request factory holder, request context, user session and object mapper provider.
    // checkNotNull guards the result with the given message.
    return dagger.internal.Preconditions.checkNotNull(
        new OnboardingServiceImpl(
            executorProvider.get(), configProvider.get(), requestFactoryProvider.get(), contextProvider.get(), sessionProvider.get(), mapperProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CatalogSource> create(
      OnboardingModule module,
      Provider<ContentRequester> executorProvider,
      Provider<ParserComponents> configProvider,
      Provider<ObjectProvider<OnboardingRequestFactory>> requestFactoryProvider,
      Provider<MediaInfo2> contextProvider,
      Provider<KeyProvider> sessionProvider,
      Provider<ObjectMapperProvider> mapperProvider) {  
    return new OnboardingModule_ProvideOnboardingServiceFactory(module, executorProvider, configProvider, requestFactoryProvider, contextProvider, sessionProvider, mapperProvider);
  }
}
