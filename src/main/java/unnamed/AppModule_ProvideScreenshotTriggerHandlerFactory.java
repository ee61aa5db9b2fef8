/*
 * Dagger factory for ScreenshotTriggerHandler: get() resolves an AppInfo and a DependencyBundle
 * and builds the handler through the static AppModule.provideMusicProvider, with
 * Preconditions.checkNotNull turning a null result into a NullPointerException.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The screenshot handler.
 */
public final class AppModule_ProvideScreenshotTriggerHandlerFactory implements Factory<ScreenshotTriggerHandler> {
    private final AppModule module;
    /**
     * Its AppInfo values come from whatever Provider<AppInfo> is passed to create, and it is asked
     * again on every get().
     */
    private final Provider<AppInfo> appInfoProvider;
    private final Provider<DependencyBundle> dependencyBundleProvider;

    private AppModule_ProvideScreenshotTriggerHandlerFactory(AppModule module, Provider<AppInfo> appInfoProvider, Provider<DependencyBundle> dependencyBundleProvider) {
        assert module != null;
        this.module = module;
        assert appInfoProvider != null;
        this.appInfoProvider = appInfoProvider;
        assert dependencyBundleProvider != null;
        this.dependencyBundleProvider = dependencyBundleProvider;
    }

    @Override
    public final ScreenshotTriggerHandler get() {
        return Preconditions.checkNotNull(AppModule.provideMusicProvider(appInfoProvider.get(), dependencyBundleProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * create is the only entry point, since the constructor is private.
     */
    public static Factory<ScreenshotTriggerHandler> create(AppModule module, Provider<AppInfo> appInfoProvider, Provider<DependencyBundle> dependencyBundleProvider) {
        return new AppModule_ProvideScreenshotTriggerHandlerFactory(module, appInfoProvider, dependencyBundleProvider);
    }
}
