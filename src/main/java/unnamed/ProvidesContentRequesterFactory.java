/*
 * Dagger factory that wraps the RequestExecutor from its provider in a new ContentRequester on
 * each get().
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidesContentRequesterFactory implements Factory<ContentRequester> {
  private final CoreModule module;

  private final Provider<RequestExecutor> requestExecutorProvider;

  private ProvidesContentRequesterFactory(
      CoreModule module, Provider<RequestExecutor> requestExecutorProvider) {
    assert module != null;
    this.module = module;
    assert requestExecutorProvider != null;
    this.requestExecutorProvider = requestExecutorProvider;
  }

  @Override
  public ContentRequester get() {
    // The executor is fetched on every call. DaggerAppComponent wraps this factory in DoubleCheck,
    // so there the executor is read once and a single ContentRequester is shared.
    return Preconditions.checkNotNull(
        new ContentRequester(requestExecutorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentRequester> create(
      CoreModule module, Provider<RequestExecutor> requestExecutorProvider) {
    return new ProvidesContentRequesterFactory(module, requestExecutorProvider);
  }
}
