/*
 * Dagger factory whose get() wraps a new AlbumRequestFactory in a new ObjectProviderImpl on each
 * call, so no instance is shared between calls.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesBtpFactory implements Factory<ObjectProvider<AlbumListModel>> {
  private final CacheModule module;

  private ProvidesBtpFactory(CacheModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<ObjectProvider<AlbumListModel>> create(CacheModule module) {
    return new ProvidesBtpFactory(module);
  }

  @Override
  public ObjectProvider<AlbumListModel> get() {
    // A freshly constructed object is never null, so this check cannot throw.
    return Preconditions.checkNotNull(
        new ObjectProviderImpl<AlbumListModel>(
            new AlbumRequestFactory()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
