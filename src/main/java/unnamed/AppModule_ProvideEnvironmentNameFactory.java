/*
 * Dagger factory for a String binding: get() returns AppModule.provideDefaultLanguage(), and
 * Preconditions.checkNotNull makes a null result throw a NullPointerException rather than being
 * injected.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The current user's language (default user when none).
 */
public final class AppModule_ProvideEnvironmentNameFactory implements Factory<String> {
    private final AppModule module;

    private AppModule_ProvideEnvironmentNameFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final String get() {
        return Preconditions.checkNotNull(AppModule.provideDefaultLanguage(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> create(AppModule module) {
        return new AppModule_ProvideEnvironmentNameFactory(module);
    }
}
