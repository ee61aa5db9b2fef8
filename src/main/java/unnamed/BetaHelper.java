package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Set-up that only beta builds run (DZMidlet calls it when the store name contains "Beta").
 */
public final class BetaHelper {

    private BetaHelper() {
    }

    /**
     * Tags crash logs of this process as coming from a beta build.
     */
    public static void init(@NonNull Context context) {
        ErrorReporter.log("Beta build: " + context.getPackageName());
    }
}
