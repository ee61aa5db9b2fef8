/*
 * Dagger factory for the RequestTrackerFactory binding. It builds a RequestExecutorFactory from an
 * Android Context and a Logger, both taken from injected providers.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import javax.inject.Provider;

public final class ContextBoundFactory implements Factory<RequestTrackerFactory> {
  private final StorageModule storageModule;

  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * The null checks are Java asserts, so with assertions off a null provider is kept and fails on
   * the first get() instead.
   */
  private ContextBoundFactory(
      StorageModule storageModule,
      Provider<Context> contextProvider,
      Provider<Logger> loggerProvider) {
    assert storageModule != null;
    this.storageModule = storageModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Fetches the Context and the Logger anew on each call and wraps them in a new
   * RequestExecutorFactory. Callers see the result only as RequestTrackerFactory.
   */
  @Override
  public RequestTrackerFactory get() {
    return Preconditions.checkNotNull(
        new RequestExecutorFactory(contextProvider.get(), loggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator. The constructor is private, so this is the only way to build the factory from
   * outside.
   */
  public static Factory<RequestTrackerFactory> create(
      StorageModule storageModule,
      Provider<Context> contextProvider,
      Provider<Logger> loggerProvider) {
    return new ContextBoundFactory(storageModule, contextProvider, loggerProvider);
  }
}
