package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import deezer.android.app.AppHost;

/** A trial the licence server refuses: the listeners hear of the failure and nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class TrialEnableTest {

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
    public void refusedTrialIsReportedAndGrantsNothing() throws Exception {
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        AppHost.launch(server);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        List<String> heard = new ArrayList<>();
        ConnectionListener listener = new ConnectionListener() {
            @Override
            public void onConnected(String id) {
            }

            @Override
            public void onConnectFailed() {
            }

            @Override
            public void onTrialEnabled(OfferTrigger trigger) {
                heard.add("enabled");
            }

            @Override
            public void onTrialEnableFailed() {
                heard.add("failed");
            }

            @Override
            public void onSessionUpdated(SessionState session) {
            }
        };
        LicenceManager licences = AppServices.getServiceContainer().licenceManager;
        licences.addListener(listener);

        licences.checkLicence(OfferTrigger.TRIAL_END, null);
        for (int i = 0; i < 250 && heard.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, heard.size());
        assertEquals("failed", heard.get(0));
        ObjectNode call = server.payments().get(0);
        assertEquals("trial_enable", call.path("method").asText());
        assertEquals(OfferTrigger.TRIAL_END.origin.getValue(), call.path("origin").asText());
        assertFalse(SessionManager2.getLicence().hasFeature(Licence.Feature.MOD));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
