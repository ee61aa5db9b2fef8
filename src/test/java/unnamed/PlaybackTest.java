package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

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
 * Playback from the feed's play helper (PlayerController), with the licence's rights as the feed
 * hands them: the stand-in's licence gives none, so the album and the radio give their offers.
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

    private static List<String> queuedIds() {
        List<String> ids = new ArrayList<>();
        for (QueueItem item : PlayerManager.getInstance().getQueue()) {
            ids.add(item.getId());
        }
        return ids;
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
