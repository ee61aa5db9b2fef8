package unnamed;

import static org.junit.Assert.assertTrue;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/**
 * A home playlist played with the on-demand right (given as the licence would): a class of its own,
 * as the right stays with the licence for the next test.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistPlaybackTest {

    private ApiServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aPlaylistPlaysItsOwnTracks() throws Exception {
        server = ApiServer.start(0);
        TabBarActivity home = HomeHost.openHome(server);
        JukeboxHost.connect();
        HomeHost.waitForText(home, "New releases");
        PlaybackTest.grant(true);
        HomePagePlaybackTest.tapPlay(home, "Quiet Morning Static");
        assertTrue(HomePagePlaybackTest.queuedIds().toString(), HomeHost.waitUntil(() ->
                HomePagePlaybackTest.queuedIds().equals(Arrays.asList("301", "311", "331", "302"))));
    }
}
