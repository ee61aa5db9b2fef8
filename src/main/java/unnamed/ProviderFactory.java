/*
 * Chooses the platform implementation once per process and caches it in a static field. The checks
 * run in a fixed order: a specific push-notification package, the device brand, the app's package
 * name, then Google Play services availability. The first match wins. Subclasses supply the
 * endpoints and the platform name.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import deezer.android.app.DZMidlet;

public abstract class ProviderFactory {
    /**
     * Provider selected on the first call to selectProvider().
     */
    private static Platform cachedProvider = null;

    public static Platform selectProvider() {
        if (cachedProvider != null) {
            return cachedProvider;
        }
        final Context appContext = DZMidlet.instance.getApplicationContext();
        final PackageManager packageManager = appContext.getPackageManager();

        // getPackageInfo throws NameNotFoundException when the package is absent, and that simply
        // moves on to the next check.
        try { // Does the app runs on a Nokia device?
            packageManager.getPackageInfo("com.nokia.pushnotifications.service", 0);
            cachedProvider = new NokiaPlatform();
            return cachedProvider;
        } catch (PackageManager.NameNotFoundException ex) {
            // Not a Nokia device.
        }
        if (Build.BRAND.toLowerCase().contains("blackberry")) {
            cachedProvider = new BlackberryPlatform();
            return cachedProvider;
        }

        if (appContext.getPackageName().contains("nobilling")) {
            cachedProvider = new AndroidNbPlatform();
            return cachedProvider;
        }

        int servicePresence;
        try {
            try {
                servicePresence = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext);
            } catch (IllegalStateException ex) {
                servicePresence = ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
            } catch (NullPointerException ex) {
                // A NullPointerException is reported and counted as invalid, which selects
                // RestrictedAndroidPlatform.
                ErrorReporter.report(ex);
                servicePresence = ConnectionResult.SERVICE_INVALID;
            }
        } catch (NoClassDefFoundError ex) {
            // When the Play services classes are missing, the restricted platform is returned
            // without caching, so the next call repeats all the checks.
            return new RestrictedAndroidPlatform();
        }

        if (servicePresence == ConnectionResult.SERVICE_INVALID || servicePresence == ConnectionResult.SERVICE_MISSING || servicePresence == ConnectionResult.SERVICE_DISABLED) {
            try {
                cachedProvider = new RestrictedAndroidPlatform();
                return cachedProvider;
            } catch (NoClassDefFoundError ex) {
                return new RestrictedAndroidPlatform();
            }
        } else {
            cachedProvider = new AndroidPlatform();
            return cachedProvider;
        }
    }

    abstract public String getPlatformName();

    /** Return the endpoints for the current provider */
    abstract public ApiEndpoints getEndpoints();
}
