/*
 * Dagger factory for the MusicPlayer binding: get() returns AppModule.provideTrackCache(), and
 * Preconditions.checkNotNull makes a null result throw a NullPointerException.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The player manager.
 */
public final class AppModule_ProvideMusicPlayerFactory implements Factory<MusicPlayer> {
    private final AppModule module;

    private AppModule_ProvideMusicPlayerFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final MusicPlayer get() {
        return Preconditions.checkNotNull(AppModule.provideTrackCache(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MusicPlayer> create(AppModule module) {
        return new AppModule_ProvideMusicPlayerFactory(module);
    }
}
