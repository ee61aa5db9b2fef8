/*
 * Dagger factory for the Logger binding: get() returns AppModule.provideLogger(), checked by
 * Preconditions.checkNotNull so that a null result throws a NullPointerException carrying the
 * message.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unscoped: each get() creates a new logger.
 */
public final class AppModule_ProvideEnvironmentConfigFactory implements Factory<Logger> {
    private final AppModule module;

    private AppModule_ProvideEnvironmentConfigFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final Logger get() {
        return Preconditions.checkNotNull(AppModule.provideLogger(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Logger> create(AppModule module) {
        return new AppModule_ProvideEnvironmentConfigFactory(module);
    }
}
