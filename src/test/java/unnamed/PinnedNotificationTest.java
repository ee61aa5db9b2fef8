/*
 * Serves one pinned notification with two actions, opens the home screen with a stored feature
 * flag set, selects the third tab and waits for the notification's buttons. The second action is
 * expected on the primary button and the first on the secondary. Clicking the primary starts an
 * activity whose data ends with that action's url.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.Button;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import deezer.android.app.R;

/** A pinned notification of the notification centre, with its action buttons. */
@RunWith(RobolectricTestRunner.class)
public class PinnedNotificationTest {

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
    public void aPinnedNotificationShowsItsButtonsAndThePrimaryOneOpensItsLink() throws Exception {
        // Listen now, the second action, should land on the primary button, and Later on the
        // secondary.
        ObjectNode pinned = (ObjectNode) new ObjectMapper().readTree("{\"id\": \"p1\", \"type\": \"offer\","
                + " \"title\": {\"text\": \"Your weekly picks are ready\"}, \"subtitle\": {\"text\": \"\"},"
                + " \"date\": \"2023-05-03T09:00:00+00:00\", \"read\": false, \"pinned\": true, \"dismissed\": false,"
                + " \"actors\": [], \"attachments\": [], \"actions\": [{\"label\": \"Later\", \"url\": \"/home\"},"
                + " {\"label\": \"Listen now\", \"url\": \"/album/22\"}]}");
        server.addNotification(pinned);
        // commit() writes synchronously, so the flag is stored before HomeHost.openHome runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings_store", Context.MODE_PRIVATE).edit()
                .putLong("feature_flags", 4L).commit();
        TabBarActivity home = HomeHost.openHome(server);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Tab index 2 is the third tab. The wait ends once a view with the primary label appears.
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(home.getWindow().getDecorView(), "Listen now") != null));
        Button primary = (Button) HomeHost.findText(home.getWindow().getDecorView(), "Listen now");
        Button secondary = (Button) HomeHost.findText(home.getWindow().getDecorView(), "Later");
        assertEquals(R.id.btn_primary, primary.getId());
        assertEquals(R.id.btn_secondary, secondary.getId());
        assertTrue(HomeHost.findText(home.getWindow().getDecorView(), "Your weekly picks are ready") != null);
        primary.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // The intent is the assertion message, so a mismatch shows the full intent.
        assertTrue(String.valueOf(opened), opened.getDataString().endsWith("/album/22"));
    }
}
