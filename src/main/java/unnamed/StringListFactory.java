/*
 * Dagger factory for the ValueFactory<String> binding. InterceptorFactory takes a provider of this
 * type and resolves it once for each interceptor it builds.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringListFactory implements Factory<ValueFactory<String>> {
  private final StorageModule storageModule;

  private StringListFactory(StorageModule storageModule) {
    assert storageModule != null;
    this.storageModule = storageModule;
  }

  /**
   * Each call returns a new SettingStringProvider, which callers see only as ValueFactory<String>.
   */
  @Override
  public ValueFactory<String> get() {
    return Preconditions.checkNotNull(
        new SettingStringProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator. The private constructor asserts that the module is non-null when assertions
   * are enabled.
   */
  public static Factory<ValueFactory<String>> create(StorageModule storageModule) {
    return new StringListFactory(storageModule);
  }
}
