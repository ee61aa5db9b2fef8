/*
 * Launches the app with a reset session, gives the licence a subscriber's on-demand and subscribe
 * rights, and shows the offer dialog for the my-music subscribe trigger. It then waits for a
 * started activity. It checks that the activity is the web view dialog, that the server was asked
 * for the user's offer access, and that the page url carries the session id and the trigger's
 * origin code.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garlemex.android.ui.activity.WebViewDialogActivity;
import com.garlemex.core.data.model.policy.LicenceParser;
import com.garlemex.feature.home.HomeHost;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import deezer.android.app.AppHost;

/** A subscriber's offer (the profile's change-plan button): the page the server gives for the offer opens. */
@RunWith(RobolectricTestRunner.class)
public class PlanOfferTest {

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
    public void offerOpensThePageTheServerGivesForIt() throws Exception {
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        Activity home = AppHost.launch(server);
        // Clears the launch's own starts, so the start awaited below comes from the offer dialog.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // This test's own call: the rights a subscriber's licence would give (on demand, purchases).
        LicenceParser.Result rights = new LicenceParser.Result();
        rights.mod = true;
        rights.canSubscribe = true;
        SessionManager2.getLicence().update(RuntimeEnvironment.getApplication(), rights, true, 0L);

        AppStartup.showOfferDialog(home, OfferTrigger.WANT_TO_SUBSCRIBE_FROM_MYMUSIC_MENU);
        // peek leaves the intent in place for getNextStartedActivity below.
        assertTrue(HomeHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewDialogActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(server.methods().contains("payment.getUserOfferAccess"));
        String url = page.getStringExtra("url");
        // The expected fragment is base URL + "/payment/?sid=" + session id + "&origin=" + origin
        // code; contains allows more text around it, and the url itself is the failure message.
        assertTrue(url, url.contains(server.baseUrl() + "/payment/?sid=" + LoginManager.sessionId
                + "&origin=" + OfferTrigger.WANT_TO_SUBSCRIBE_FROM_MYMUSIC_MENU.origin.getCode()));
    }
}
