/*
 * Opens home against a local API server, connects the player to the jukebox service, selects a tab
 * and taps the card showing "Sample Listener". It then checks that 11 items reach the queue and
 * that the current channel is a user-radio channel whose id is the logged user's id. Each run
 * starts its own server and stops it afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/** The Flow tab: the flow page of the stand-in, whose flow card starts the user's flow (the user's radio). */
@RunWith(RobolectricTestRunner.class)
public class FlowTabTest {

    private ApiServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theFlowCardStartsTheUsersFlow() throws Exception {
        server = ApiServer.start(0);
        TabBarActivity home = HomeHost.openHome(server);
        JukeboxHost.connect();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // The tab's position comes from TabConfig's mapping of index 4, so the test follows that
        // mapping rather than a fixed tab order.
        tabs.getTabAt(new TabConfig(null).getPosition(4)).select();
        HomeHost.waitForText(home, "Sample Listener");
        View card = HomeHost.findText(home.getWindow().getDecorView(), "Sample Listener");
        // The matched text view has no click listener of its own, so the loop climbs its parents
        // until it reaches the view that handles the tap.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        assertTrue(HomePagePlaybackTest.queuedIds().toString(), HomeHost.waitUntil(() ->
                HomePagePlaybackTest.queuedIds().size() == 11));
        PlayableChannel flow = PlayerManager.getInstance().getCurrentChannel();
        assertEquals(AnalyticsConstants.AnalyticsKey.user_radio, flow.getSource());
        assertEquals(SessionManager2.getCurrentUserId(), flow.getId());
    }
}
