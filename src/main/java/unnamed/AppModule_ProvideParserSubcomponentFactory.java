/*
 * Dagger factory that hands out the parser session subcomponent: get() pulls a builder from
 * builderProvider and passes it to the static AppModule.provideParserSubcomponent, rejecting a
 * null result.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The parser session subcomponent, built from a new builder.
 */
public final class AppModule_ProvideParserSubcomponentFactory implements Factory<SessionSubcomponent> {
    private final AppModule module;
    private final Provider<SessionSubcomponent.Builder> builderProvider;

    private AppModule_ProvideParserSubcomponentFactory(AppModule module, Provider<SessionSubcomponent.Builder> builderProvider) {
        // The asserts run only when the JVM enables assertions; otherwise a null provider is
        // stored and only fails, with a NullPointerException, when get() calls it.
        assert module != null;
        this.module = module;
        assert builderProvider != null;
        this.builderProvider = builderProvider;
    }

    @Override
    public final SessionSubcomponent get() {
        return Preconditions.checkNotNull(AppModule.provideParserSubcomponent(builderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SessionSubcomponent> create(AppModule module, Provider<SessionSubcomponent.Builder> builderProvider) {
        return new AppModule_ProvideParserSubcomponentFactory(module, builderProvider);
    }
}
