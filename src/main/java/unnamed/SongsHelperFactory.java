/*
 * Dagger factory that supplies a TrackStore, constructing a new one on every get() call.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SongsHelperFactory implements Factory<TrackStore> {

    private static final boolean $assertionsDisabled;

    private final SongsModule module;

    static {
        $assertionsDisabled = !SongsHelperFactory.class.desiredAssertionStatus();
    }

    private SongsHelperFactory(SongsModule module) {
        if (!$assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    @Override
    public TrackStore get() {
        // A freshly constructed object can never be null, so this checkNotNull cannot fail. It
        // only satisfies the non-null provider contract.
        return Preconditions.checkNotNull(new TrackStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TrackStore> create(SongsModule module) {
        return new SongsHelperFactory(module);
    }
}
