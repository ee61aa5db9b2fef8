/*
 * Dagger factory that builds a new CursorCleaner on each get(). It picks the concrete class from a
 * stored boolean preference and gives it a logger from the injected provider.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheFactory implements Factory<CursorCleaner> {
  private final StorageModule storageModule;

  private final Provider<Logger> loggerProvider;

  private CacheFactory(StorageModule storageModule, Provider<Logger> loggerProvider) {
    assert storageModule != null;
    this.storageModule = storageModule;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CursorCleaner get() {
    // The logger is fetched once per get(), before the branch, and whichever variant is built
    // receives it.
    Logger logger = loggerProvider.get();
    CursorCleaner cleaner;
    // The flag selects between the base cleaner and its alternate variant
    if (AppPreferences.getInstance().getBoolean("q934utyw9etoeasriqpwmjr", true)) {
      cleaner = new CursorCleaner(logger);
    } else {
      // Taken only when getBoolean returns false for the key; true is the value passed as its
      // default.
      cleaner = new CursorCleaner.PassThroughCursorCleaner(logger);
    }
    // Both branches assign a newly constructed object, so this check cannot fail here; it keeps
    // the non-null @Provides contract.
    return Preconditions.checkNotNull(
        cleaner,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CursorCleaner> create(
      StorageModule storageModule, Provider<Logger> loggerProvider) {
    return new CacheFactory(storageModule, loggerProvider);
  }
}
