package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesSpongeResultFactoryFactory implements Factory<SpongeResultFactory> {
  private final CoreModule module;

  private ProvidesSpongeResultFactoryFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Returns a new ApiErrorConverter on every call. The component does not wrap this
   * factory in DoubleCheck.
   */
  @Override
  public SpongeResultFactory get() {
    return Preconditions.checkNotNull(
        new ApiErrorConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SpongeResultFactory> create(CoreModule module) {
    return new ProvidesSpongeResultFactoryFactory(module);
  }
}
