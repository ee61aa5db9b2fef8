package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garlemex.core.data.model.policy.LicenceParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import deezer.android.app.AppHost;

/**
 * The licence's skip limit: the player skips up to the limit, then stays on its track and shows
 * the skip limit, a message where the licence cannot subscribe and the offer where it can.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioSkipLimitTest {

    private ApiServer server;

    @Before
    public void playAnAlbum() throws Exception {
        server = ApiServer.start(0);
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        OnboardingHost home = (OnboardingHost) AppHost.launch(server);
        JukeboxHost.connect();
        final HostConfig before = AppServices.getApiClient();
        LoginManager.requestUserData();
        PlaybackTest.waitFor("the session's hosts", () -> AppServices.getApiClient() != before);
        PlayerController controller = new PlayerController(home.getPlaybackTarget());
        controller.albumController.addListener(controller.trackListener);
        controller.playAlbum(new AlbumCard(null), true, true, SharedInstanceCache.getOrCreate("21"));
        PlaybackTest.waitFor("the first track", () -> isCurrent("301"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void skipPastTheLimitStaysAndShowsTheLimitMessage() throws Exception {
        limitSkips(1, false);

        PlayerManager.getInstance().skipNext();
        PlaybackTest.waitFor("the second track", () -> isCurrent("302"));
        PlayerManager.getInstance().skipNext();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(isCurrent("302"));
        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.garlemex.android.ui.activity.DialogActivity", popup.getComponent().getClassName());
        assertEquals("You have used your 1 skips for this hour.",
                String.valueOf(Dialogs.next().getArguments().getCharSequence("AlertDialogFragment.message")));
    }

    @Test
    public void licenceThatCanSubscribeGetsTheSkipOfferInstead() throws Exception {
        limitSkips(1, true);
        PlayerManager.getInstance().skipNext();
        PlaybackTest.waitFor("the second track", () -> isCurrent("302"));

        PlayerManager.getInstance().skipNext();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(isCurrent("302"));
        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.garlemex.android.ui.activity.DialogActivity", popup.getComponent().getClassName());
        assertEquals(FormattedText.of("message.offer.limit").toString(),
                String.valueOf(Dialogs.next().getArguments().getCharSequence("AlertDialogFragment.message")));
    }

    /** The licence the server's refresh would give: its skip limit and whether it may subscribe. */
    private static void limitSkips(int skips, boolean canSubscribe) {
        LicenceParser.Result result = new LicenceParser.Result();
        result.radioSkips = skips;
        result.canSubscribe = canSubscribe;
        SessionManager2.getLicence().update(RuntimeEnvironment.getApplication(), result, true, 0L);
        PlayerManager.getInstance().resetSkipCounter();
    }

    private static boolean isCurrent(String trackId) {
        QueueItem item = PlayerManager.getInstance().getCurrentItem();
        return item != null && trackId.equals(item.getId());
    }
}
