/*
 * Dagger factory for the AppPreferences binding: get() returns AppModule.provideAbTest(), checked
 * by Preconditions.checkNotNull so that a null result fails at once with a NullPointerException.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The application preferences.
 */
public final class AppModule_ProvideAppPreferencesFactory implements Factory<AppPreferences> {
    private final AppModule module;

    private AppModule_ProvideAppPreferencesFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final AppPreferences get() {
        return Preconditions.checkNotNull(AppModule.provideAbTest(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppPreferences> create(AppModule module) {
        return new AppModule_ProvideAppPreferencesFactory(module);
    }
}
