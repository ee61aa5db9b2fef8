/*
 * Dagger factory that returns a new Logger on each get(), built by a fresh LoggerFactory from a
 * fixed long argument that differs from LongFlagsFactory's. It takes a StorageModule rather than a
 * CoreModule.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SmallFlagsFactory implements Factory<Logger> {
  private final StorageModule storageModule;

  private SmallFlagsFactory(StorageModule storageModule) {
    assert storageModule != null;
    this.storageModule = storageModule;
  }

  @Override
  public Logger get() {
    return Preconditions.checkNotNull(
        new LoggerFactory().createLogger(65536L), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Logger> create(StorageModule storageModule) {
    return new SmallFlagsFactory(storageModule);
  }
}
