/*
 * Dagger factory for MigrationListener: each get() asks appPreferencesProvider for the
 * AppPreferences and passes them to AppModule.provideMigrationListener. Preconditions.checkNotNull
 * then turns a null result into a NullPointerException, so the listener depends on the preferences
 * binding being resolvable first.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The preferences' migration listener.
 */
public final class AppModule_ProvideMigrationListenerFactory implements Factory<MigrationListener> {
    private final AppModule module;
    private final Provider<AppPreferences> appPreferencesProvider;

    private AppModule_ProvideMigrationListenerFactory(AppModule module, Provider<AppPreferences> appPreferencesProvider) {
        assert module != null;
        this.module = module;
        assert appPreferencesProvider != null;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    @Override
    public final MigrationListener get() {
        return Preconditions.checkNotNull(AppModule.provideMigrationListener(appPreferencesProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MigrationListener> create(AppModule module, Provider<AppPreferences> appPreferencesProvider) {
        return new AppModule_ProvideMigrationListenerFactory(module, appPreferencesProvider);
    }
}
