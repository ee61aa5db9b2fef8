/*
 * Dagger factory for the AppContainer binding: get() calls AppModule.provideConfigurator() and
 * passes the result through Preconditions.checkNotNull, so a null result throws a
 * NullPointerException with that message rather than being injected.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The application's service container.
 */
public final class AppModule_ProvideAppComponentsFactory implements Factory<AppContainer> {
    private final AppModule module;

    private AppModule_ProvideAppComponentsFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final AppContainer get() {
        return Preconditions.checkNotNull(AppModule.provideConfigurator(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppContainer> create(AppModule module) {
        return new AppModule_ProvideAppComponentsFactory(module);
    }
}
