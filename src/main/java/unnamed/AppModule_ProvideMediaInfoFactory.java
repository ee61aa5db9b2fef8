/*
 * Dagger factory for the MediaInfo2 binding: get() returns AppModule.provideStatistics(), and
 * Preconditions.checkNotNull makes a null result throw a NullPointerException.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The media SDK configuration.
 */
public final class AppModule_ProvideMediaInfoFactory implements Factory<MediaInfo2> {
    private final AppModule module;

    private AppModule_ProvideMediaInfoFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final MediaInfo2 get() {
        return Preconditions.checkNotNull(AppModule.provideStatistics(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MediaInfo2> create(AppModule module) {
        return new AppModule_ProvideMediaInfoFactory(module);
    }
}
