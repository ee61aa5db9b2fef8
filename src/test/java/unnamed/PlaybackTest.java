package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.garlemex.core.data.model.policy.LicenceParser;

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
        final String stored = LoginManager.sessionId;
        waitFor("the session's hosts", () -> AppServices.getApiClient() != before);
        waitFor("its session", () -> !TextUtils.isEmpty(LoginManager.sessionId) && !LoginManager.sessionId.equals(stored));
        AppHost.logIn(server, LoginManager.sessionId);
        // As the feed sets up its play helper.
        controller = new PlayerController(((OnboardingHost) home).getPlaybackTarget());
        controller.albumController.addListener(controller.trackListener);
        controller.talkShowController.setListener(controller.lyricsListener);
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

    @Test
    public void anEpisodeResumesAtItsBookmark() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        AppServices.getServiceContainer().bookmarkManager.saveBookmark("71", 120000, 600000);
        Licence licence = grant(true);
        assertNull(controller.playSong(new AlbumCard(null), licence.hasFeature(Licence.Feature.MOD),
                new PlayableEpisode("71", null)));
        waitFor("the episode", () -> PlayerManager.getInstance().getPlaybackState().getState()
                == PlaybackStateCompat.STATE_PLAYING);
        // The service reports its position every second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("its bookmark", () -> PlayerManager.getInstance().getPlaybackState().getPosition() >= 120000);
        assertTrue(server.methods().contains("episode.bookmarkSet"));
    }

    @Test
    public void anEpisodeWhoseStreamFailedPlaysWhenPlayIsPressedAgain() throws Exception {
        final boolean[] reachable = {false};
        // No media info: the player cannot open the stream.
        ShadowMediaPlayer.setMediaInfoProvider(source -> reachable[0] ? new ShadowMediaPlayer.MediaInfo(600000, 0) : null);
        Licence licence = grant(true);
        controller.playSong(new AlbumCard(null), licence.hasFeature(Licence.Feature.MOD), new PlayableEpisode("71", null));
        waitFor("the failed stream", () -> PlayerManager.getInstance().getPlaybackState().getState()
                == PlaybackStateCompat.STATE_ERROR);
        reachable[0] = true;
        PlayerManager.getInstance().play();
        waitFor("the stream again", () -> PlayerManager.getInstance().getPlaybackState().getState()
                == PlaybackStateCompat.STATE_PLAYING);
    }

    /** The rights the licence would have given: on demand, or none (the stand-in's licence gives none). */
    static Licence grant(boolean onDemand) {
        LicenceParser.Result result = new LicenceParser.Result();
        result.mod = onDemand;
        SessionManager2.getLicence().update(RuntimeEnvironment.getApplication(), result, true, 0L);
        return SessionManager2.getLicence();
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
        assertTrue("not reached: " + what + " " + queuedIds() + " " + PlayerManager.getInstance().getCurrentItem() + " " + PlayerManager.getInstance().getPlaybackState(), condition.holds());
    }
}
