/*
 * Dagger factory that supplies the SongsSource for SongsRepositoryFactory. Each get() call returns
 * a new DefaultSongsSource.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SongsSourceFactory implements Factory<SongsSource> {

    private static final boolean $assertionsDisabled;

    private final SongsModule module;

    static {
        $assertionsDisabled = !SongsSourceFactory.class.desiredAssertionStatus();
    }

    private SongsSourceFactory(SongsModule module) {
        if (!$assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    @Override
    public SongsSource get() {
        // The cast to SongsSource is redundant, since DefaultSongsSource implements it.
        // checkNotNull cannot fail on a just-constructed object.
        return (SongsSource) Preconditions.checkNotNull(new DefaultSongsSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SongsSource> create(SongsModule module) {
        return new SongsSourceFactory(module);
    }
}
