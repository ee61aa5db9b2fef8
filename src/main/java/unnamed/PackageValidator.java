package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Decides which clients may browse the media tree: the app itself, the system, and the car and
 * watch hosts, each checked to really be the package the calling uid runs.
 */
public final class PackageValidator {

    /** Packages of the browser hosts (Android Auto, its simulator, Wear). */
    private static final Set<String> ALLOWED_CALLERS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "com.google.android.projection.gearhead",
            "com.google.android.autosimulator",
            "com.google.android.wearable.app")));

    @NonNull
    private final PackageManager packageManager;

    public PackageValidator(@NonNull Context context) {
        this.packageManager = context.getPackageManager();
    }

    public final boolean isValid(@NonNull Context context, @NonNull String callingPackage, int callingUid) {
        // The app itself and the system may always browse.
        if (callingUid == Process.myUid() || callingUid == Process.SYSTEM_UID) {
            return true;
        }
        if (!ALLOWED_CALLERS.contains(callingPackage)) {
            return false;
        }
        // The package name is the caller's claim: it must be one the calling uid runs.
        final String[] packages = packageManager.getPackagesForUid(callingUid);
        return packages != null && Arrays.asList(packages).contains(callingPackage);
    }
}
