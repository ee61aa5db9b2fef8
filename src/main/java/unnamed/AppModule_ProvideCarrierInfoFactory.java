/*
 * Dagger factory for CarrierInfo: each get() asks contextProvider for a Context, passes it to
 * AppModule.provideNetworkMonitor, and rejects a null result through Preconditions.checkNotNull.
 * The constructor asserts only catch null arguments when Java assertions are enabled.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A new CarrierInfo for the context.
 */
public final class AppModule_ProvideCarrierInfoFactory implements Factory<CarrierInfo> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    private AppModule_ProvideCarrierInfoFactory(AppModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public final CarrierInfo get() {
        return Preconditions.checkNotNull(AppModule.provideNetworkMonitor(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CarrierInfo> create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvideCarrierInfoFactory(module, contextProvider);
    }
}
