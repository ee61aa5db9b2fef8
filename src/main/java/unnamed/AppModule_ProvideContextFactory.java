/*
 * Dagger factory for the Context binding: get() returns module.provideContext() from the module
 * instance it was created with, throwing a NullPointerException if that result is null.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The application context the module was made with.
 */
public final class AppModule_ProvideContextFactory implements Factory<Context> {
    private final AppModule module;

    private AppModule_ProvideContextFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final Context get() {
        return Preconditions.checkNotNull(module.provideContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(AppModule module) {
        return new AppModule_ProvideContextFactory(module);
    }
}
