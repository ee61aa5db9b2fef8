package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlemex.android.ui.widget.sliding.SlidingUpPanelLayout;
import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/**
 * The full player over the home page's radio queue: a tap on the panel expands it; its buttons
 * move in the queue and open the queue and lyrics screens over the covers. The licence gives the
 * radio's tracks no stream, so the player stands at the first track's start.
 */
@RunWith(RobolectricTestRunner.class)
/** The full player over the home page's Drift Radio queue; each screen's test is a class of its own,
 * as each starts a fresh process: the player's queue and modes are kept in static singletons. */
public abstract class PlayerScreenTest {

    ApiServer server;
    TabBarActivity home;
    View player;

    @Before
    public void playTheRadioAndTapThePanel() throws Exception {
        server = ApiServer.start(0);
        home = HomeHost.openHome(server);
        JukeboxHost.connect();
        HomeHost.waitForText(home, "New releases");
        beforePlay();
        HomePagePlaybackTest.playDriftRadio(home);
        // The host shows its player panel once the player has a track.
        assertTrue(HomeHost.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("tag_player_fragment") != null));
        home.findViewById(R.id.player_panel).performClick();
        player = home.getSupportFragmentManager().findFragmentByTag("tag_player_fragment").getView();
    }

    /** What a test does before the radio plays (its tracks take the rights the licence gives then). */
    void beforePlay() {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }
}
