package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;

/**
 * Access levels for experimental features (see PerformanceLevelProvider).
 */
public final class AccessChecks {

    private AccessChecks() {
    }

    /**
     * Extended access is given to debuggable (development) builds of the app.
     */
    public static boolean hasExtendedAccess(@NonNull Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
