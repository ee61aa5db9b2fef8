/*
 * Dagger factory that returns a new OkHttp ConnectionPool, with the library's default settings, on
 * every get().
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.ConnectionPool;

public final class ConnectionPoolFactory implements Factory<ConnectionPool> {
  private final StorageModule storageModule;

  private ConnectionPoolFactory(StorageModule storageModule) {
    assert storageModule != null;
    this.storageModule = storageModule;
  }

  @Override
  public ConnectionPool get() {
    // Nothing is cached here, so unless a caller wraps this factory, each consumer gets its own
    // pool and its own idle connections.
    return Preconditions.checkNotNull(
        new ConnectionPool(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectionPool> create(StorageModule storageModule) {
    return new ConnectionPoolFactory(storageModule);
  }
}
