/*
 * Each test gets a fresh server, a home screen and a jukebox connection, and waits for the page's
 * "New releases" text before acting. Tests tap play buttons on home cards, deliver a live-stream
 * link to the running activity, or load a show's episodes. They then check the player's queue, its
 * playback state, the activities started and the calls the server recorded. The static helpers
 * have package visibility; FlowTabTest reuses queuedIds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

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
        // Waiting for this text ensures the page's content has loaded before a test scrolls to one
        // of its cards.
        HomeHost.waitForText(home, "New releases");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aRadioQueuesItsOwnTracksButTheLicenceGivesThemNoRightToPlay() throws Exception {
        playDriftRadio(home);
        assertTrue(server.methods().contains("radio_getChannel"));
        // Every queued track is checked with canPlay, and the track's id is the failure message.
        for (QueueItem track : PlayerManager.getInstance().getQueue()) {
            assertFalse(track.getId(), PlayerManager.getInstance().canPlay((PlayableTrack) track));
        }
        // The service is handed the queue; its stream URL needs the hidden stream key.
        assertTrue(HomeHost.waitUntil(() -> PlayerManager.getInstance().getPlaybackState().getState()
                == PlaybackStateCompat.STATE_ERROR));
    }

    @Test
    public void aRadioGoesOnWithItsNextBatchOnceItsLastTrackPlays() throws Exception {
        playDriftRadio(home);
        ((JukeboxPresenter) PlayerManager.getPlayer()).playQueueItemAt(3);
        assertTrue(queuedIds().toString(), HomeHost.waitUntil(() -> queuedIds().size() == 8));
        // The next batch repeats the same ids, so positions 4 to 7 equal positions 0 to 3: 301,
        // 331, 332, 302, 301, 331, 332, 302.
        assertEquals(queuedIds().subList(0, 4), queuedIds().subList(4, 8));
        // Skipping from index 3 lands on 4, the first track of the appended batch, which shows
        // that playback carries on into it.
        PlayerManager.getInstance().skipNext();
        assertTrue(HomeHost.waitUntil(() -> PlayerManager.getInstance().getPlayingIndex() == 4));
    }

    @Test
    public void aLiveStreamPlaysWithItsTitleStopsOnPlayPauseAndPlaysWhenOpenedAgain() throws Exception {
        // Every media source reports a 3000 ms duration and no preparation delay, so the shadow
        // media player can prepare the stream's source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        openLiveStream(home);
        // The player fragment appears asynchronously, so its tag is polled before its view is
        // read.
        assertTrue(HomeHost.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("tag_player_fragment") != null));
        View player = home.getSupportFragmentManager().findFragmentByTag("tag_player_fragment").getView();
        assertTrue(HomeHost.waitUntil(() -> ((TextView) player.findViewById(R.id.player_title)).getText().toString()
                .startsWith("Lighthouse FM")));

        // On the live stream the play button stops playback rather than pausing it, as the STOPPED
        // state checked next shows.
        player.findViewById(R.id.player_play).performClick();
        assertTrue(HomeHost.waitUntil(() -> PlayerManager.getInstance().getPlaybackState().getState()
                == PlaybackStateCompat.STATE_STOPPED));
        // Reopening asserts STATE_PLAYING again, so the stream must restart after being stopped.
        openLiveStream(home);
    }

    /** Opens the stand-in's live stream by its link, as far as it plays. */
    static void openLiveStream(TabBarActivity home) throws Exception {
        // onNewIntent is protected on Activity, so reflection delivers the link as if the running
        // activity had received it; the link's path is /livestream/91.
        ReflectionHelpers.callInstanceMethod(home, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLink.SCHEME + "://" + DeepLink.HOST + "/livestream/91"))));
        assertTrue(HomeHost.waitUntil(() -> PlayerManager.getInstance().getPlaybackState().getState()
                == PlaybackStateCompat.STATE_PLAYING));
    }

    @Test
    public void aShowOpensItsPageInsteadOfPlayingWithoutTheOnDemandRight() throws Exception {
        // Without the on-demand right, the tap starts an activity whose data ends in /show/61, and
        // nothing is queued.
        tapPlay(home, "The Tinkerers' Hour");
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened.getDataString().endsWith("/show/61"));
        assertTrue(queuedIds().isEmpty());
    }

    @Test
    public void aShowsEpisodesStreamFromTheirOwnUrlsNotTheStreamKey() throws Exception {
        // As the show page loads them.
        final Show[] loaded = new Show[1];
        // The lambda cannot assign a local variable, so the loaded show goes into a one-element
        // array that is polled until it is set.
        AppServices.getServiceContainer().favoriteTalkShowController.loadTalkShow("61", false)
                .subscribe(show -> loaded[0] = show);
        assertTrue(HomeHost.waitUntil(() -> loaded[0] != null));
        for (PlayableEpisode episode : loaded[0].getTracks()) {
            // Each episode's MP3 128 URL must end in its own media path; for example, episode id 7
            // gives a URL ending in /media/episode-7.mp3.
            assertTrue(episode.getId(), new TrackUrlFactory().getUrl(episode, AudioDecoder.FORMAT_MP3_128)
                    .endsWith("/media/episode-" + episode.getId() + ".mp3"));
        }
    }

    /** A tap on the play button of the home page's radio, as far as its tracks reach the player's queue. */
    static void playDriftRadio(TabBarActivity home) throws Exception {
        tapPlay(home, "Drift Radio");
        // The ids must match exactly and in this order, not just as a set.
        assertTrue(queuedIds().toString(), HomeHost.waitUntil(() -> queuedIds().equals(Arrays.asList("301", "331", "332", "302"))));
    }

    /** Scrolls the home page to the item's card and taps its play button. */
    static void tapPlay(TabBarActivity home, String title) throws Exception {
        TextView item = HomeHost.scrollToText(home.getWindow().getDecorView(), title);
        // The card is reached through the title's parent, and the play button is taken to be the
        // cover view's last child.
        CardCoverView cover = ((View) item.getParent()).findViewById(R.id.search_card_cover);
        cover.getChildAt(cover.getChildCount() - 1).performClick();
    }

    /**
     * Builds a new list from the queue on every call, so a polling lambda always sees the queue as
     * it is now.
     */
    static List<String> queuedIds() {
        List<String> ids = new ArrayList<>();
        for (QueueItem item : PlayerManager.getInstance().getQueue()) {
            ids.add(item.getId());
        }
        return ids;
    }

    /**
     * Walks the view tree depth first, adding a TextView's text before visiting the children of
     * any ViewGroup, in child order.
     */
    static void texts(View view, List<String> out) {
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
