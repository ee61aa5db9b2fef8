/*
 * Dagger factory for TrackUtils with no provider inputs: get() returns what the static
 * AppModule.provideNavigator gives, checked not to be null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A new TrackUtils.
 */
public final class AppModule_ProvideTrackUtilsFactory implements Factory<TrackUtils> {
    private final AppModule module;

    private AppModule_ProvideTrackUtilsFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final TrackUtils get() {
        // Only a null result is rejected here; the message names the @Provides rule it breaks.
        return Preconditions.checkNotNull(AppModule.provideNavigator(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TrackUtils> create(AppModule module) {
        return new AppModule_ProvideTrackUtilsFactory(module);
    }
}
