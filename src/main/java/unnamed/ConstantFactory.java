package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ConstantFactory implements Factory<ObjectMapperProvider> {
  private final StorageModule storageModule;

  private ConstantFactory(StorageModule storageModule) {
    assert storageModule != null;
    this.storageModule = storageModule;
  }

  /**
   * Returns the shared ObjectMapperHolder.mapperProvider on every call rather than a new mapper, so all
   * callers see the same object.
   */
  @Override
  public ObjectMapperProvider get() {
    return Preconditions.checkNotNull(
        ObjectMapperHolder.mapperProvider, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObjectMapperProvider> create(StorageModule storageModule) {
    return new ConstantFactory(storageModule);
  }
}
