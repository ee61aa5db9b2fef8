/*
 * Opens the home screen against a local API server, connects the player, plays the live stream for
 * three seconds of main-looper time and stops it. It then polls until the server has recorded a
 * listen, and checks the listen's media id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import apiserver.ApiServer;

/** A listen is logged to the server once it ends. */
@RunWith(RobolectricTestRunner.class)
public class ListenLogTest {

    private ApiServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aLiveStreamsListenReachesTheServerWhenItStops() throws Exception {
        server = ApiServer.start(0);
        TabBarActivity home = HomeHost.openHome(server);
        JukeboxHost.connect();
        // Every source reports a 600000 ms (ten minute) duration with no preparation delay, so the
        // stream can open and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        HomePagePlaybackTest.openLiveStream(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PlayerManager.getInstance().togglePlayback();
        // The failure message lists the server methods that were called, which shows what did
        // reach the server.
        assertTrue(server.methods().toString(), HomeHost.waitUntil(() -> !server.listens().isEmpty()));
        // The listen names the stream it is of.
        assertEquals("91", server.listens().get(0).path("params").path("media").path("id").asText());
    }
}
