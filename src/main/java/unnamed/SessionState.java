/*
 * Mutable session fields; SessionManager2 keeps one instance, fills it from stored state and
 * writes it back through PreferenceSync.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class SessionState {
    @NonNull
    public String token = "";
    public boolean active = false;
    public int status = 0;
    public boolean offline = false;

    @Deprecated
    public boolean legacyActive = false;
    public int retryCount = 0;
    @NonNull
    public String origin = "";
}
