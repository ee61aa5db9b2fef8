package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import deezer.android.app.AppHost;

/**
 * Playback from the feed's play helper (PlayerController) through the app's player
 * (PlayerManager, JukeboxPresenter) into the jukebox service, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private ApiServer server;
    private FragmentActivity home;
    private PlayerController controller;

    @Before
    public void openHomeWithSession() throws Exception {
        server = ApiServer.start(0);
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        home = (FragmentActivity) AppHost.launch(server);
        JukeboxHost.connect();
        // The session's hosts come with the answer to the app's user-data call.
        final HostConfig before = AppServices.getApiClient();
        LoginManager.requestUserData();
        waitFor("the session's hosts", () -> AppServices.getApiClient() != before);
        // As the feed sets up its play helper.
        controller = new PlayerController(((OnboardingHost) home).getPlaybackTarget());
        controller.albumController.addListener(controller.trackListener);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void playingAnAlbumGivesTheServiceItsTracksFromTheFirstAndNextMovesToTheSecond() throws Exception {
        // The service is handed the queue and takes its first entry; the stream URL itself needs
        // the hidden stream key (Util.stringKeyT, empty), so no audio comes out here.
        playAlbum("21");
        assertEquals(ids("301", "302", "303"), queuedIds());

        PlayerManager.getInstance().skipNext();
        waitFor("the second track", () -> isCurrent("302"));
    }

    @Test
    public void queueScreenListsTheAlbumsTracksAndRemovesOne() throws Exception {
        playAlbum("22");
        QueueFragment queue = new QueueFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, queue).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        texts(queue.listView, texts);
        assertTrue(texts.toString(), texts.containsAll(ids("Morning Kettle", "Creekbed Letters", "Gravel Road Hymn")));

        // Swiping a row away takes its track out of the player's queue.
        queue.listView.removeItem(1);
        waitFor("the queue without the second track", () -> queuedIds().equals(ids("311", "313")));
    }

    @Test
    public void lyricsScreenShowsALineOfThePlayingTrack() throws Exception {
        playAlbum("21");
        LyricsFragment lyrics = new LyricsFragment.Builder(PlayerManager.getInstance(),
                ((OnboardingHost) home).getPlaybackTarget().getAdsController(), PlayerManager.getInstance()).build();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lyrics).commitNow();

        final List<String> texts = new ArrayList<>();
        waitFor("a lyrics line", () -> {
            texts.clear();
            texts(lyrics.getView(), texts);
            return texts.contains("The tide goes out and leaves the shells");
        });
    }

    @Test
    public void unpaidLicenceGetsTheOffersInsteadOfTheAlbumAndTheRadio() {
        // The feed hands the licence's on-demand and radio rights; the stand-in's licence has none.
        Licence licence = SessionManager2.getLicence();
        assertFalse(licence.hasFeature(Licence.Feature.MOD));
        OfferTrigger offer = controller.playAlbum(new AlbumCard(null), licence.hasFeature(Licence.Feature.MOD),
                licence.hasFeature(Licence.Feature.RADIO), SharedInstanceCache.getOrCreate("21"));
        assertEquals(OfferTrigger.TRY_TO_PLAY_MOD, offer);
        // A radio card wants the radio right, which the licence does not give either.
        assertEquals(OfferTrigger.TRY_TO_PLAY_RADIO, controller.playRadio(new AlbumCard(null),
                licence.hasFeature(Licence.Feature.RADIO), CneCache.getCachedEpisode("81")));
        assertTrue(queuedIds().isEmpty());
    }

    /**
     * Plays the album as the feed does for a licence with the on-demand right (the feed passes
     * that right as playFromAlbum); the stand-in's licence has none, see the unpaid-licence test.
     */
    private void playAlbum(String albumId) throws Exception {
        assertNull(controller.playAlbum(new AlbumCard(null), true, true, SharedInstanceCache.getOrCreate(albumId)));
        final String first = albumId.equals("21") ? "301" : "311";
        waitFor("the album's first track", () -> isCurrent(first));
    }

    private static boolean isCurrent(String trackId) {
        QueueItem item = PlayerManager.getInstance().getCurrentItem();
        return item != null && trackId.equals(item.getId());
    }

    private static List<String> queuedIds() {
        List<String> ids = new ArrayList<>();
        for (QueueItem item : PlayerManager.getInstance().getQueue()) {
            ids.add(item.getId());
        }
        return ids;
    }

    private static List<String> ids(String... ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids) {
            list.add(id);
        }
        return list;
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

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main thread until the condition holds (the server and the player answer on other threads). */
    static void waitFor(String what, Condition condition) throws Exception {
        for (int i = 0; i < 400 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not reached: " + what + " " + queuedIds() + " " + PlayerManager.getInstance().getCurrentItem(), condition.holds());
    }
}
