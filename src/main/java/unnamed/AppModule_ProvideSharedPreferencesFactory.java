/*
 * Dagger factory for SharedPreferences: get() resolves the Context and passes it to the static
 * AppModule.provideSharedPreferences, failing with a NullPointerException if that returns null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The application's own SharedPreferences file.
 */
public final class AppModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    private AppModule_ProvideSharedPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public final SharedPreferences get() {
        // The Context is fetched on every call, so the SharedPreferences returned depends on
        // whatever context the provider gives at that moment.
        return Preconditions.checkNotNull(AppModule.provideSharedPreferences(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SharedPreferences> create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvideSharedPreferencesFactory(module, contextProvider);
    }
}
