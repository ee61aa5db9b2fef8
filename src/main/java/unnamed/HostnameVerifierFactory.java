/*
 * Dagger factory that returns a new HostnameVerifier on each get(). HttpClientFactory installs it
 * on the OkHttp builder, and ClientConfigFactory passes one to the executor.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HostnameVerifierFactory implements Factory<HostnameVerifier> {
  private final StorageModule storageModule;

  private HostnameVerifierFactory(StorageModule storageModule) {
    assert storageModule != null;
    this.storageModule = storageModule;
  }

  @Override
  public HostnameVerifier get() {
    return Preconditions.checkNotNull(
        new HostnameVerifier(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HostnameVerifier> create(StorageModule storageModule) {
    return new HostnameVerifierFactory(storageModule);
  }
}
