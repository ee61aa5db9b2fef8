/*
 * Dagger factory that returns a new Logger on each get(). A fresh LoggerFactory creates it from a
 * fixed long argument; SmallFlagsFactory does the same with a different value.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LongFlagsFactory implements Factory<Logger> {
  private final CoreModule coreModule;

  private LongFlagsFactory(CoreModule coreModule) {
    assert coreModule != null;
    this.coreModule = coreModule;
  }

  @Override
  public Logger get() {
    return Preconditions.checkNotNull(
        new LoggerFactory().createLogger(2251799813685248L), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Logger> create(CoreModule coreModule) {
    return new LongFlagsFactory(coreModule);
  }
}
