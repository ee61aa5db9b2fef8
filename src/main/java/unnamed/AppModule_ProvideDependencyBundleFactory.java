/*
 * Dagger factory for DependencyBundle: each get() fetches a Context from contextProvider, passes
 * it to AppModule.provideCache, and checks the result with Preconditions.checkNotNull, so a null
 * bundle throws a NullPointerException rather than being injected.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The reminder state bundle for the context.
 */
public final class AppModule_ProvideDependencyBundleFactory implements Factory<DependencyBundle> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    private AppModule_ProvideDependencyBundleFactory(AppModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public final DependencyBundle get() {
        return Preconditions.checkNotNull(AppModule.provideCache(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DependencyBundle> create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvideDependencyBundleFactory(module, contextProvider);
    }
}
