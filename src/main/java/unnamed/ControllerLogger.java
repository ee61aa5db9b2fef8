/*
 * Writes messages to the Android debug log under one fixed tag, but only when the logger was built
 * enabled.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.util.Log;

/**
 * Logs a player's commands under its tag, when enabled.
 */
public final class ControllerLogger {

    /**
     * Final, so whether messages are logged never changes after construction.
     */
    private final boolean enabled;
    @NonNull
    private final String tag;

    public ControllerLogger(boolean enabled, @NonNull String tag) {
        this.enabled = enabled;
        this.tag = tag;
    }

    public final void log(@NonNull String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
