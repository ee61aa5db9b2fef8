package unnamed;

import static org.junit.Assert.assertTrue;

import com.garlemex.core.data.model.policy.LicenceParser;
import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/**
 * A catalogue radio played with the audio ad right (given by the test as the licence would) asks
 * the ad host of the app's setting for an ad as its first track starts: a class of its own, as the
 * right stays with the licence.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioAdRequestTest {

    private ApiServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aTrackPlayedWithTheAudioRightAsksTheStandInForAnAd() throws Exception {
        server = ApiServer.start(0);
        TabBarActivity home = HomeHost.openHome(server);
        JukeboxHost.connect();
        HomeHost.waitForText(home, "New releases");
        LicenceParser.Result rights = new LicenceParser.Result();
        rights.audioRight = true;
        SessionManager2.getLicence().update(RuntimeEnvironment.getApplication(), rights, true, 0L);
        HomePagePlaybackTest.playDriftRadio(home);
        assertTrue(HomeHost.waitUntil(() -> !server.adRequests().isEmpty()));
    }
}
