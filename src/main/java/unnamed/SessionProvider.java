package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Gives the signed-in user and signs out.
 */
public final class SessionProvider {

    @NonNull
    private final Context context;

    public SessionProvider(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    @NonNull
    public static SessionProvider from(@NonNull Context context) {
        return new SessionProvider(context);
    }

    @NonNull
    public final UserLogged getCurrentUser() {
        return SessionManager2.createSession();
    }

    /** Clears the session and goes back to the start screen. */
    public final void logout() {
        AppStartup.logout(context);
    }
}
