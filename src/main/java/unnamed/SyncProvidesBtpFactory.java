/*
 * Dagger factory whose get() wraps a new PlaylistRequestFactory in a new ObjectProviderImpl on
 * every call, typed as ObjectProvider<RequestFactory>, so no instance is shared between calls.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncProvidesBtpFactory implements Factory<ObjectProvider<RequestFactory>> {
  private final SyncModule module;

  private SyncProvidesBtpFactory(SyncModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<ObjectProvider<RequestFactory>> create(SyncModule module) {
    return new SyncProvidesBtpFactory(module);
  }

  @Override
  public ObjectProvider<RequestFactory> get() {
    return Preconditions.checkNotNull(
        new ObjectProviderImpl<RequestFactory>(
            new PlaylistRequestFactory()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
