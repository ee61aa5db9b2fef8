/*
 * Dagger factory for GatekeepManager: each get() takes the AppContainer from appContainerProvider
 * and passes it to AppModule.provideGatekeepManager. The result is checked by
 * Preconditions.checkNotNull, so a null manager throws a NullPointerException rather than reaching
 * the object being injected.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The gatekeep manager of the service container.
 */
public final class AppModule_ProvideGatekeepManagerFactory implements Factory<GatekeepManager> {
    private final AppModule module;
    private final Provider<AppContainer> appContainerProvider;

    private AppModule_ProvideGatekeepManagerFactory(AppModule module, Provider<AppContainer> appContainerProvider) {
        assert module != null;
        this.module = module;
        assert appContainerProvider != null;
        this.appContainerProvider = appContainerProvider;
    }

    @Override
    public final GatekeepManager get() {
        return Preconditions.checkNotNull(AppModule.provideGatekeepManager(appContainerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GatekeepManager> create(AppModule module, Provider<AppContainer> appContainerProvider) {
        return new AppModule_ProvideGatekeepManagerFactory(module, appContainerProvider);
    }
}
