package unnamed;

import android.support.annotation.WorkerThread;

/**
 * Stores the ARL the server gives after an account change (new e-mail, password or phone), so the
 * next login uses it. Runs on a background thread: it writes the preferences.
 */
public class SessionUpdater {

    @WorkerThread
    public final void update(String arl) {
        SessionManager2.getCredentials().arl = arl;
        SessionManager2.refreshPreferences();
    }
}
