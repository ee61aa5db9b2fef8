/*
 * Dagger factory for ParserComponents: each get() asks sessionSubcomponentProvider for a
 * SessionSubcomponent and passes it to AppModule.provideStorage. Preconditions.checkNotNull turns
 * a null result into a NullPointerException. The factory is built only through create(), whose
 * arguments the constructor asserts are non-null when assertions are enabled.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The parser components of the parser session subcomponent.
 */
public final class AppModule_ProvideParserComponentsFactory implements Factory<ParserComponents> {
    private final AppModule module;
    private final Provider<SessionSubcomponent> sessionSubcomponentProvider;

    private AppModule_ProvideParserComponentsFactory(AppModule module, Provider<SessionSubcomponent> sessionSubcomponentProvider) {
        assert module != null;
        this.module = module;
        assert sessionSubcomponentProvider != null;
        this.sessionSubcomponentProvider = sessionSubcomponentProvider;
    }

    @Override
    public final ParserComponents get() {
        return Preconditions.checkNotNull(AppModule.provideStorage(sessionSubcomponentProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ParserComponents> create(AppModule module, Provider<SessionSubcomponent> sessionSubcomponentProvider) {
        return new AppModule_ProvideParserComponentsFactory(module, sessionSubcomponentProvider);
    }
}
