/*
 * Dagger module for the awareness feature. It supplies the gatekeeper settings from the service
 * container, wraps them, and picks the fence strategy. Its context feeds the pending-intent
 * provider.
 */
package unnamed;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class AwarenessModule {
    final Context appContext;
    public AwarenessModule(Context appContext) {
        this.appContext = appContext;
    }
    @Provides
    static GatekeepManager provideSettings() {
        return AppServices.getServiceContainer().gatekeepManager;
    }
    @Provides
    static AwarenessSettings provideFenceHelper(GatekeepManager settings) {
        return new AwarenessSettings(settings);
    }
    @Provides
    static FenceStrategy provideFenceStrategy(AwarenessSettings fenceHelper) {
        // The headphone strategy is used only when the config flag is on; otherwise the fallback
        // strategy runs.
        if (fenceHelper.settings.config.isAwarenessHeadphonesEnabled()) {
            return new HeadphoneFenceStrategy();
        }
        return new FallbackFenceStrategy();
    }

}
