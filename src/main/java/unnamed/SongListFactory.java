/*
 * Dagger factory for the SongListRequest of OfflineTrack. Each get() takes a TrackStore from the
 * injected provider and wraps it in a new TrackListConverter.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SongListFactory implements Factory<SongListRequest<OfflineTrack>> {

    private static final boolean $assertionsDisabled;

    private final SongsModule module;

    private final Provider<TrackStore> helperProvider;

    static {
        $assertionsDisabled = !SongListFactory.class.desiredAssertionStatus();
    }

    /**
     * Both assertion checks run only when assertions are enabled. Otherwise a null helperProvider
     * is stored and only fails, with a NullPointerException, at the first get().
     */
    private SongListFactory(SongsModule module, Provider<TrackStore> helperProvider) {
        if (!$assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!$assertionsDisabled && helperProvider == null) {
            throw new AssertionError();
        }
        this.helperProvider = helperProvider;
    }

    @Override
    public SongListRequest<OfflineTrack> get() {
        // helperProvider.get() is called on every get(). Whether converters share one TrackStore
        // therefore depends on that provider.
        return (SongListRequest) Preconditions.checkNotNull(new TrackListConverter(helperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SongListRequest<OfflineTrack>> create(SongsModule module, Provider<TrackStore> helperProvider) {
        return new SongListFactory(module, helperProvider);
    }
}
