/*
 * Supplies an ObjectProvider wrapping a new LyricsByIdRequestFactory on each get call; the module
 * is only stored, and create is the sole way to build the factory.
 */
package unnamed;

import dagger.internal.Factory;

public final class LyricsRequestFactoryProviderFactory
    implements Factory<ObjectProvider<LyricsRequestFactory>> {
  private final LyricsModule module;

  private LyricsRequestFactoryProviderFactory(LyricsModule module) {
    // The assert only checks when JVM assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ObjectProvider<LyricsRequestFactory> get() {
    return (ObjectProvider<LyricsRequestFactory>)
        NullChecks.requireNonNull(
            new ObjectProviderImpl(new LyricsByIdRequestFactory()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObjectProvider<LyricsRequestFactory>> create(LyricsModule module) {
    return new LyricsRequestFactoryProviderFactory(module);
  }
}
