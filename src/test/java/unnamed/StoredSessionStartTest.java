package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.garlemex.android.ui.activity.LoginPageActivity;
import com.garlemex.core.data.model.policy.LicenceParser;
import com.garlemex.feature.home.HomeHost;

import java.io.IOException;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import deezer.android.app.AppHost;

/**
 * The launch step (AppStartup.launchSetup) of a start with a stored session whose user may listen
 * offline: as the licence is not valid, it logs in again online (mobile_auth), and the calls after
 * it carry the session id the server gave. The server refuses the stored login, which opens the
 * phone sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredSessionStartTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aStoredSessionStartGetsASessionIdThatItsLaterCallsCarry() throws Exception {
        // The stored session of the seeded account: its user id and its login (ARL).
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.getCredentials().arl = server.seededArl();
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        Application app = AppHost.prepare(server);
        // The right to listen offline that the licence would have given (the stand-in's licence gives none).
        LicenceParser.Result rights = new LicenceParser.Result();
        rights.offline = true;
        Licence.loadPersisted(app, "").update(app, rights, true, 0L);

        Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        assertTrue(HomeHost.waitUntil(() -> server.methods().contains("mobile_userAutolog")));
        List<String> methods = server.methods();
        List<String> sessions = server.callSessions();
        int given = methods.indexOf("api_checkToken");
        assertTrue(methods.toString(), methods.indexOf("mobile_auth") >= 0 && given > 0);
        String sid = LoginManager.sessionId;
        assertFalse(TextUtils.isEmpty(sid));
        for (String carried : sessions.subList(given + 1, sessions.size())) {
            assertEquals(methods.toString(), sid, carried);
        }
        // The server refuses the stored login ("Invalid ARL", 112): the phone sign-in opens.
        assertTrue(HomeHost.waitUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && LoginPageActivity.class.getName().equals(next.getComponent().getClassName())
                    && next.getIntExtra("intent_go_to_page", 0) == 4;
        }));
    }
}
