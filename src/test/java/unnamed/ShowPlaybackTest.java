package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/**
 * A home show played with the on-demand right (given as the licence would): a class of its own,
 * as the right stays with the licence for the next test.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowPlaybackTest {

    private ApiServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aShowPlaysItsEpisodes() throws Exception {
        server = ApiServer.start(0);
        TabBarActivity home = HomeHost.openHome(server);
        JukeboxHost.connect();
        HomeHost.waitForText(home, "New releases");
        PlaybackTest.grant(true);
        HomePagePlaybackTest.tapPlay(home, "The Tinkerers' Hour");
        assertTrue(HomePagePlaybackTest.queuedIds().toString(), HomeHost.waitUntil(() ->
                HomePagePlaybackTest.queuedIds().equals(Arrays.asList("71", "72", "73"))));
        // The player names the episode, and its show under it.
        assertTrue(HomeHost.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("tag_player_fragment") != null));
        View player = home.getSupportFragmentManager().findFragmentByTag("tag_player_fragment").getView();
        assertTrue(HomeHost.waitUntil(() -> "Clocks That Run Backwards".equals(((TextView) player.findViewById(R.id.player_title)).getText().toString())));
        assertEquals("The Tinkerers' Hour", ((TextView) player.findViewById(R.id.player_subtitle)).getText().toString());

        // A long press on the episode in the queue opens its menu (its header binds the episode's show views).
        home.findViewById(R.id.player_panel).performClick();
        player.findViewById(R.id.player_queue).performClick();
        QueueFragment queue = (QueueFragment) home.getSupportFragmentManager().findFragmentByTag("tag_player_fragment")
                .getChildFragmentManager().findFragmentByTag("tag_player_page");
        assertTrue(HomeHost.waitUntil(() -> queue.listView.getChildCount() > queue.listView.getHeaderViewsCount()));
        queue.listView.getChildAt(queue.listView.getHeaderViewsCount()).performLongClick();
        assertTrue(HomeHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Clocks That Run Backwards", ((TextView) menu.findViewById(R.id.show_title)).getText().toString());
        // Its first entry goes to the episode's show.
        menu.getListView().performItemClick(menu.getListView().getAdapter().getView(0, null, menu.getListView()), 0, 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened != null && opened.getData().getPath().endsWith("/show/61"));
    }
}
