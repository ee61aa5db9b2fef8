/*
 * Dagger factory that exposes the apiClient field of ParserComponents as the RequestExecutor
 * binding, reading it through the provider on each get().
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProxyFactory implements Factory<RequestExecutor> {
  private final CoreModule coreModule;

  private final Provider<ParserComponents> parserComponentsProvider;

  private ProxyFactory(CoreModule coreModule, Provider<ParserComponents> parserComponentsProvider) {
    assert coreModule != null;
    this.coreModule = coreModule;
    assert parserComponentsProvider != null;
    this.parserComponentsProvider = parserComponentsProvider;
  }

  /**
   * Reads the apiClient field of ParserComponents on every call. A null field throws
   * NullPointerException here rather than reaching ContentRequester.
   */
  @Override
  public RequestExecutor get() {
    return Preconditions.checkNotNull(
        parserComponentsProvider.get().apiClient,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * DaggerAppComponent passes its uncached ParserComponents delegate here, so each get() first
   * calls CoreComponent.getPreferenceStore() and then reads the field.
   */
  public static Factory<RequestExecutor> create(
      CoreModule coreModule, Provider<ParserComponents> parserComponentsProvider) {
    return new ProxyFactory(coreModule, parserComponentsProvider);
  }
}
