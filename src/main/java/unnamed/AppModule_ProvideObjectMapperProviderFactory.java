/*
 * Dagger factory for ObjectMapperProvider: each get() asks sessionSubcomponentProvider for a
 * SessionSubcomponent and passes it to AppModule.provideOfflineStore. The result goes through
 * Preconditions.checkNotNull, so a null provider throws a NullPointerException with the message.
 * The factory is built only through create(), whose arguments the constructor asserts are non-null
 * when assertions are enabled.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The object mapper provider of the parser session subcomponent.
 */
public final class AppModule_ProvideObjectMapperProviderFactory implements Factory<ObjectMapperProvider> {
    private final AppModule module;
    private final Provider<SessionSubcomponent> sessionSubcomponentProvider;

    private AppModule_ProvideObjectMapperProviderFactory(AppModule module, Provider<SessionSubcomponent> sessionSubcomponentProvider) {
        assert module != null;
        this.module = module;
        assert sessionSubcomponentProvider != null;
        this.sessionSubcomponentProvider = sessionSubcomponentProvider;
    }

    @Override
    public final ObjectMapperProvider get() {
        return Preconditions.checkNotNull(AppModule.provideOfflineStore(sessionSubcomponentProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ObjectMapperProvider> create(AppModule module, Provider<SessionSubcomponent> sessionSubcomponentProvider) {
        return new AppModule_ProvideObjectMapperProviderFactory(module, sessionSubcomponentProvider);
    }
}
