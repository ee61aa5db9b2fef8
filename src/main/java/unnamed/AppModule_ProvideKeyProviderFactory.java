/*
 * Dagger factory for the KeyProvider binding: get() returns AppModule.provideEmptyCache(), checked
 * by Preconditions.checkNotNull so that a null result fails at once with a NullPointerException.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unscoped: each get() returns a new KeyProvider.
 */
public final class AppModule_ProvideKeyProviderFactory implements Factory<KeyProvider> {
    private final AppModule module;

    private AppModule_ProvideKeyProviderFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final KeyProvider get() {
        return Preconditions.checkNotNull(AppModule.provideEmptyCache(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<KeyProvider> create(AppModule module) {
        return new AppModule_ProvideKeyProviderFactory(module);
    }
}
