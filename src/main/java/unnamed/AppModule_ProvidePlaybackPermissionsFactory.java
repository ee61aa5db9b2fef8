/*
 * Dagger factory for PlaybackPermissions: each get() resolves the feature settings, gatekeep
 * manager and preferences providers and passes the three results to the static
 * AppModule.provideSession. A null return from that method becomes a NullPointerException from
 * Preconditions.checkNotNull instead of reaching the injection site.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The playback permissions built from the feature settings, gatekeeper and preferences.
 */
public final class AppModule_ProvidePlaybackPermissionsFactory implements Factory<PlaybackPermissions> {
    private final AppModule module;
    private final Provider<LyricsConfig> featureSettingsProvider;
    private final Provider<GatekeepManager> gatekeepManagerProvider;
    private final Provider<AppPreferences> appPreferencesProvider;

    private AppModule_ProvidePlaybackPermissionsFactory(AppModule module, Provider<LyricsConfig> featureSettingsProvider, Provider<GatekeepManager> gatekeepManagerProvider, Provider<AppPreferences> appPreferencesProvider) {
        assert module != null;
        this.module = module;
        assert featureSettingsProvider != null;
        this.featureSettingsProvider = featureSettingsProvider;
        assert gatekeepManagerProvider != null;
        this.gatekeepManagerProvider = gatekeepManagerProvider;
        assert appPreferencesProvider != null;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    @Override
    public final PlaybackPermissions get() {
        // Java evaluates arguments left to right, so the providers are asked in order
        // (featureSettings, then gatekeepManager, then appPreferences), and a provider that throws
        // stops the later ones from being called.
        return Preconditions.checkNotNull(AppModule.provideSession(featureSettingsProvider.get(), gatekeepManagerProvider.get(), appPreferencesProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The constructor is private, so create is the only way to get this factory.
     */
    public static Factory<PlaybackPermissions> create(AppModule module, Provider<LyricsConfig> featureSettingsProvider, Provider<GatekeepManager> gatekeepManagerProvider, Provider<AppPreferences> appPreferencesProvider) {
        return new AppModule_ProvidePlaybackPermissionsFactory(module, featureSettingsProvider, gatekeepManagerProvider, appPreferencesProvider);
    }
}
