/*
 * Dagger factory for NetworkInfoProvider: each get() asks carrierInfoProvider for a CarrierInfo
 * and passes it to AppModule.provideConnectivity. Preconditions.checkNotNull turns a null result
 * into a NullPointerException, so the CarrierInfo binding must resolve before this one can.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The network info built on the carrier info.
 */
public final class AppModule_ProvideNetworkInfoProviderFactory implements Factory<NetworkInfoProvider> {
    private final AppModule module;
    private final Provider<CarrierInfo> carrierInfoProvider;

    private AppModule_ProvideNetworkInfoProviderFactory(AppModule module, Provider<CarrierInfo> carrierInfoProvider) {
        assert module != null;
        this.module = module;
        assert carrierInfoProvider != null;
        this.carrierInfoProvider = carrierInfoProvider;
    }

    @Override
    public final NetworkInfoProvider get() {
        return Preconditions.checkNotNull(AppModule.provideConnectivity(carrierInfoProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NetworkInfoProvider> create(AppModule module, Provider<CarrierInfo> carrierInfoProvider) {
        return new AppModule_ProvideNetworkInfoProviderFactory(module, carrierInfoProvider);
    }
}
