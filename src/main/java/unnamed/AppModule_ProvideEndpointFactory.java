/*
 * Dagger factory for a String binding built from two other bindings: each get() asks
 * environmentNameProvider for a String and environmentConfigProvider for a Logger, in that order,
 * and passes both to AppModule.provideUserAgent. Preconditions.checkNotNull then turns a null
 * result into a NullPointerException. create() is the only way to build one, since the constructor
 * is private.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The user agent built from the locale; logged by the logger.
 */
public final class AppModule_ProvideEndpointFactory implements Factory<String> {
    private final AppModule module;
    private final Provider<String> environmentNameProvider;
    private final Provider<Logger> environmentConfigProvider;

    private AppModule_ProvideEndpointFactory(AppModule module, Provider<String> environmentNameProvider, Provider<Logger> environmentConfigProvider) {
        assert module != null;
        this.module = module;
        assert environmentNameProvider != null;
        this.environmentNameProvider = environmentNameProvider;
        assert environmentConfigProvider != null;
        this.environmentConfigProvider = environmentConfigProvider;
    }

    @Override
    public final String get() {
        return Preconditions.checkNotNull(AppModule.provideUserAgent(environmentNameProvider.get(), environmentConfigProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> create(AppModule module, Provider<String> environmentNameProvider, Provider<Logger> environmentConfigProvider) {
        return new AppModule_ProvideEndpointFactory(module, environmentNameProvider, environmentConfigProvider);
    }
}
