package unnamed;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import deezer.android.app.DZMidlet;

/**
 * An app store the app can be installed from and updated through (see StoreRouter): the package
 * of the store app and the web page of the app in that store.
 */
public abstract class ProductInfo {

    /**
     * The package name of the store app on the device.
     */
    @NonNull
    public final String packageName;

    protected ProductInfo(@NonNull String packageName) {
        this.packageName = packageName;
    }

    /**
     * The page of the app in this store.
     */
    public abstract String getStoreUrl();

    /**
     * Whether the store app is installed on the device.
     */
    public boolean isAvailable() {
        try {
            DZMidlet.instance.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
