package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class ContextBoundFactory implements Factory<RequestExecutorSource> {
  private final StorageModule storageModule;

  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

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
   * ContextRequestExecutorSource. Callers see the result only as RequestExecutorSource.
   */
  @Override
  public RequestExecutorSource get() {
    return Preconditions.checkNotNull(
        new ContextRequestExecutorSource(contextProvider.get(), loggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RequestExecutorSource> create(
      StorageModule storageModule,
      Provider<Context> contextProvider,
      Provider<Logger> loggerProvider) {
    return new ContextBoundFactory(storageModule, contextProvider, loggerProvider);
  }
}
