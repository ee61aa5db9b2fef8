/*
 * Dagger factory for LyricsConfig: each get() takes the AppContainer from appContainerProvider and
 * hands it to AppModule.provideAppInfo. The result goes through Preconditions.checkNotNull, so a
 * null config throws a NullPointerException with the message rather than reaching the object being
 * injected.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The feature settings (LyricsConfig) of the service container.
 */
public final class AppModule_ProvideFeatureSettingsFactory implements Factory<LyricsConfig> {
    private final AppModule module;
    private final Provider<AppContainer> appContainerProvider;

    private AppModule_ProvideFeatureSettingsFactory(AppModule module, Provider<AppContainer> appContainerProvider) {
        assert module != null;
        this.module = module;
        assert appContainerProvider != null;
        this.appContainerProvider = appContainerProvider;
    }

    @Override
    public final LyricsConfig get() {
        return Preconditions.checkNotNull(AppModule.provideAppInfo(appContainerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LyricsConfig> create(AppModule module, Provider<AppContainer> appContainerProvider) {
        return new AppModule_ProvideFeatureSettingsFactory(module, appContainerProvider);
    }
}
