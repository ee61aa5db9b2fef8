package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlemex.android.ui.recyclerview.widget.CardCoverView;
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
 * What an unpaid user can start from the home page: a card's play button plays an item as a channel where
 * the page's item allows it (radios do; shows need the on-demand right). The radio's tracks reach
 * the player, but the licence gives them no right and their streams need the hidden stream key.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePagePlaybackTest {

    private ApiServer server;
    private TabBarActivity home;

    @Before
    public void openHome() throws Exception {
        server = ApiServer.start(0);
        home = HomeHost.openHome(server);
        JukeboxHost.connect();
        HomeHost.waitForText(home, "New releases");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aRadioQueuesItsOwnTracksButTheLicenceGivesThemNoRightToPlay() throws Exception {
        playDriftRadio();
        assertTrue(server.methods().contains("radio_getChannel"));
        for (QueueItem track : PlayerManager.getInstance().getQueue()) {
            assertFalse(track.getId(), PlayerManager.getInstance().canPlay((Track4) track));
        }
        // The service is handed the queue; its stream URL needs the hidden stream key.
        assertTrue(HomeHost.waitUntil(() -> PlayerManager.getInstance().getPlaybackState().getState()
                == PlaybackStateCompat.STATE_ERROR));
    }

    @Test
    public void queueScreenListsTheRadiosTracksAndASwipeRemovesOne() throws Exception {
        playDriftRadio();
        QueueFragment queue = new QueueFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, queue).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        texts(queue.listView, texts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Low Tide Waltz", "Sandglass", "Distant Foghorn")));

        queue.listView.removeItem(1);
        assertTrue(HomeHost.waitUntil(() -> queuedIds().equals(Arrays.asList("301", "332", "302"))));
    }

    @Test
    public void lyricsScreenShowsALineOfTheRadiosCurrentTrack() throws Exception {
        playDriftRadio();
        LyricsFragment lyrics = new LyricsFragment.Builder(PlayerManager.getInstance(),
                home.getPlaybackTarget().getAdsController(), PlayerManager.getInstance()).build();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lyrics).commitNow();
        final List<String> texts = new ArrayList<>();
        assertTrue(HomeHost.waitUntil(() -> {
            texts.clear();
            texts(lyrics.getView(), texts);
            return texts.contains("The tide goes out and leaves the shells");
        }));
        assertTrue(server.methods().contains("lyrics.getData"));
    }

    @Test
    public void playerPanelFollowsTheRadiosTrackAndItsNextButtonMovesToTheSecond() throws Exception {
        playDriftRadio();
        // The host shows its player panel once the player has a track.
        assertTrue(HomeHost.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("tag_player_fragment") != null));
        Fragment panel = home.getSupportFragmentManager().findFragmentByTag("tag_player_fragment");
        ViewGroup controls = (ViewGroup) panel.getView();
        assertEquals("Low Tide Waltz\nThe Paper Lanterns", ((TextView) controls.getChildAt(0)).getText().toString());

        // Previous, play/pause, next.
        controls.getChildAt(3).performClick();
        assertTrue(HomeHost.waitUntil(() -> "331".equals(PlayerManager.getInstance().getCurrentItem().getId())));
        assertTrue(HomeHost.waitUntil(() -> "Sandglass\nQuillon Bay".equals(((TextView) controls.getChildAt(0)).getText().toString())));
    }

    @Test
    public void aShowDoesNotPlayWithoutTheOnDemandRight() throws Exception {
        tapPlay("The Tinkerers' Hour");
        HomeHost.waitUntil(() -> false);
        assertFalse(server.methods().contains("radio_getChannel"));
        assertTrue(queuedIds().isEmpty());
    }

    @Test
    public void aShowsEpisodesStreamFromTheirOwnUrlsNotTheStreamKey() throws Exception {
        // As the show page loads them.
        final Show[] loaded = new Show[1];
        AppServices.getServiceContainer().favoriteTalkShowController.loadTalkShow("61", false)
                .subscribe(show -> loaded[0] = show);
        assertTrue(HomeHost.waitUntil(() -> loaded[0] != null));
        for (PlayableEpisode episode : loaded[0].getTracks()) {
            assertTrue(episode.getId(), new TrackUrlFactory().getUrl(episode, AudioDecoder.FORMAT_MP3_128)
                    .endsWith("/media/episode-" + episode.getId() + ".mp3"));
        }
    }

    /** A tap on the play button of the home page's radio, as far as its tracks reach the player's queue. */
    private void playDriftRadio() throws Exception {
        tapPlay("Drift Radio");
        assertTrue(queuedIds().toString(), HomeHost.waitUntil(() -> queuedIds().equals(Arrays.asList("301", "331", "332", "302"))));
    }

    /** Scrolls the home page to the item's card and taps its play button. */
    private void tapPlay(String title) throws Exception {
        TextView item = HomeHost.scrollToText(home.getWindow().getDecorView(), title);
        CardCoverView cover = ((View) item.getParent()).findViewById(R.id.search_card_cover);
        cover.getChildAt(cover.getChildCount() - 1).performClick();
    }

    private static List<String> queuedIds() {
        List<String> ids = new ArrayList<>();
        for (QueueItem item : PlayerManager.getInstance().getQueue()) {
            ids.add(item.getId());
        }
        return ids;
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
