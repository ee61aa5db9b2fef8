/*
 * Dagger factory for the ItemPredicate<String> binding, which InterceptorFactory resolves once for
 * each AuthenticatedInterceptor it creates.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringSourceFactory implements Factory<ItemPredicate<String>> {
  private final StorageModule storageModule;

  private StringSourceFactory(StorageModule storageModule) {
    assert storageModule != null;
    this.storageModule = storageModule;
  }

  /**
   * Each call returns a new GatewayUrlMatcher, which callers see only through the
   * ItemPredicate<String> interface.
   */
  @Override
  public ItemPredicate<String> get() {
    return Preconditions.checkNotNull(
        new GatewayUrlMatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The only way to build the factory, as the constructor is private; the module must be non-null.
   */
  public static Factory<ItemPredicate<String>> create(StorageModule storageModule) {
    return new StringSourceFactory(storageModule);
  }
}
