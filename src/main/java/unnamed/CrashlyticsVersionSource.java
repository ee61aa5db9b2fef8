/*
 * Reads a version string from the application's manifest meta-data for the package given at
 * construction. The lookup returns null when the meta-data bundle or its key is missing, and also
 * when the lookup throws.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

final class CrashlyticsVersionSource implements VersionSource {
    private final Context context;
    private final String packageName;

    public CrashlyticsVersionSource(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public final String getCrashlyticsVersion(){
        PackageManager packageManager = this.context.getPackageManager();

        try {
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(this.packageName, PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;

            String version = null;
            if (bundle != null) {
                version = bundle.getString("io.fabric.unity.crashlytics.version");
            }

            return version;
        } catch (Exception e) {
            return null;
        }
    }
}
