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
public class PlayerScreenTest {

    private ApiServer server;
    private TabBarActivity home;
    private View player;

    @Before
    public void playTheRadioAndTapThePanel() throws Exception {
        server = ApiServer.start(0);
        home = HomeHost.openHome(server);
        JukeboxHost.connect();
        HomeHost.waitForText(home, "New releases");
        HomePagePlaybackTest.playDriftRadio(home);
        // The host shows its player panel once the player has a track.
        assertTrue(HomeHost.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("tag_player_fragment") != null));
        home.findViewById(R.id.player_panel).performClick();
        player = home.getSupportFragmentManager().findFragmentByTag("tag_player_fragment").getView();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theExpandedPlayerShowsTheTrackAndItsTimesAndItsButtonsMoveOnAndShuffle() throws Exception {
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, home.slidingPanel.getPanelState());
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_expanded).getVisibility());
        assertTrue(HomeHost.waitUntil(() -> "Low Tide Waltz".equals(text(R.id.player_title))));
        assertEquals("The Paper Lanterns", text(R.id.player_subtitle));
        // A 3 s track, at its start.
        assertEquals("0:00", text(R.id.player_elapsed));
        assertEquals("-0:03", text(R.id.player_remaining));

        player.findViewById(R.id.player_next).performClick();
        assertTrue(HomeHost.waitUntil(() -> "Sandglass".equals(text(R.id.player_title))));
        assertEquals("331", PlayerManager.getInstance().getCurrentItem().getId());

        // The shuffle is kept in the queue's store; a second tap puts the order back.
        player.findViewById(R.id.player_shuffle).performClick();
        QueueProvider store = new QueueProvider(home.getContentResolver(), new QueueUris(home));
        assertTrue(HomeHost.waitUntil(store::isShuffled));
        player.findViewById(R.id.player_shuffle).performClick();
        assertTrue(HomeHost.waitUntil(() -> !store.isShuffled()));
    }

    @Test
    public void theQueueButtonListsTheQueueAndASwipeRemovesOne() throws Exception {
        player.findViewById(R.id.player_queue).performClick();
        QueueFragment queue = (QueueFragment) home.getSupportFragmentManager().findFragmentByTag("tag_player_fragment")
                .getChildFragmentManager().findFragmentByTag("tag_player_page");
        final List<String> texts = new ArrayList<>();
        assertTrue(HomeHost.waitUntil(() -> {
            texts.clear();
            HomePagePlaybackTest.texts(queue.listView, texts);
            return texts.containsAll(Arrays.asList("Low Tide Waltz", "Sandglass", "Distant Foghorn"));
        }));

        queue.listView.removeItem(1);
        assertTrue(HomeHost.waitUntil(() -> HomePagePlaybackTest.queuedIds().equals(Arrays.asList("301", "332", "302"))));
    }

    @Test
    public void theLyricsButtonShowsALineOfThePlayingTrack() throws Exception {
        player.findViewById(R.id.player_lyrics).performClick();
        final List<String> texts = new ArrayList<>();
        assertTrue(HomeHost.waitUntil(() -> {
            texts.clear();
            HomePagePlaybackTest.texts(player.findViewById(R.id.player_pages), texts);
            return texts.contains("The tide goes out and leaves the shells");
        }));
        assertTrue(server.methods().contains("lyrics.getData"));
        // The footer, after the lines, names the lyrics' provider, copyright and writers.
        RecyclerView lines = (RecyclerView) player.findViewById(R.id.lyrics_lines);
        lines.scrollToPosition(lines.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        texts.clear();
        HomePagePlaybackTest.texts(lines, texts);
        assertTrue(texts.toString(), texts.contains(FormattedText.of("lyrics.copyright.provider")
                + "\n© Invented for tests\nP. Lantern"));
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }
}
