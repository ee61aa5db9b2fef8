package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import deezer.android.app.R;

/** A user's profile page, opened by its link from the host's menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileLinkTest {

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
    public void aPlaylistOwnersProfileOpensAsAPageOverTheTabs() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        PlaylistViewModel playlist = OfflineCallbacks.getOrCreate("41");
        playlist.owner = UserProfile.getOrCreateProfile("1001");
        // Entry 59: open the playlist owner's profile.
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(59, playlist));

        Intent opened = shadowOf(home).getNextStartedActivity();
        TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, opened).setup().get();
        View page = shown.getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages).getView();
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(page, "Sample Listener") != null));
    }
}
