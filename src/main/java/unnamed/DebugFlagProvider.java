/*
 * Reads debugEnabled from SessionManager2's user info on every call, through the static getter or
 * ValueFactory create().
 */
package unnamed;

import android.support.annotation.NonNull;

public final class DebugFlagProvider implements ValueFactory {

    @NonNull
    public static Boolean getDebugFlag() {
        return SessionManager2.getUserInfo().debugEnabled;
    }

    @Override
    @NonNull
    public final Object create() {
        return DebugFlagProvider.getDebugFlag();
    }
}
