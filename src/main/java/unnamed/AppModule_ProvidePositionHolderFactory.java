/*
 * Dagger factory for PositionHolder: get() resolves the Context and passes it to the static
 * AppModule.provideHttpClient, whose result must not be null.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Unscoped: each get() builds a new PositionHolder from the context.
 */
public final class AppModule_ProvidePositionHolderFactory implements Factory<PositionHolder> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    private AppModule_ProvidePositionHolderFactory(AppModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public final PositionHolder get() {
        // checkNotNull returns its argument unchanged when it is not null, so the caller gets
        // exactly the object provideHttpClient returned.
        return Preconditions.checkNotNull(AppModule.provideHttpClient(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PositionHolder> create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvidePositionHolderFactory(module, contextProvider);
    }
}
