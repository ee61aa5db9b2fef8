/*
 * Default Platform: offers four store modules, is allowed, is labelled Android, and reports
 * version code "31" or "30" depending on SystemInfo.isRecentSdk. Subclasses override the name,
 * modules, allowed flag and version code.
 */
package unnamed;

import android.support.annotation.NonNull;

public class BasePlatform implements Platform {

    private ProductInfo[] modules;
    /**
     * Built on the first request and reused afterwards, so the permissions passed on later calls
     * are ignored.
     */
    private volatile ProviderRequest cachedStore;

    public BasePlatform() {
        modules = new ProductInfo[] {
                new PlayStore(),
                new AmazonStore(),
                new SamsungStore(),
                new HuaweiStore()
        };
        cachedStore = null;
    }

    @Override
    public final ProviderRequest getProviderRequest(@NonNull PlaybackPermissions permissions) {
        if (cachedStore == null) {
            cachedStore = new DefaultProviderRequest(permissions);
        }

        return cachedStore;
    }

    @Override
    public String getName() {
        return "android_v5";
    }

    @Override
    public ProductInfo[] getModules() {
        return modules;
    }

    @Override
    public boolean isAllowed() {
        return true;
    }

    @Override
    public String getPlatformLabel() {
        return "Android";
    }

    @Override
    public String getVersionCode() {
        if (SystemInfo.isRecentSdk()) {
            return "31";
        } else {
            return "30";
        }
    }

}
