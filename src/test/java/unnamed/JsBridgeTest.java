/*
 * Opens an app's page through its deep link in a new tab-bar activity, then sends calls to the
 * page's bridge object through PageScript. The first test sends two favourite adds and two play
 * calls. It checks that the favourites reach the server, while the plays on the unpaid licence
 * bring up the offer dialog, leave the queue empty and never fetch a radio channel. The second
 * test sends an external track list, checks the confirmation shown through DialogActivity, and
 * checks that confirming it queues the single track.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.garlemex.android.inapp.InAppWebView;
import com.garlemex.android.ui.activity.DialogActivity;
import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/** An App Studio app opened from its link: the page's calls to the "Deezer" object reach the app. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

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
    public void pageAddsAFavouriteButItsPlayCallsGetTheOfferOnTheUnpaidLicence() throws Exception {
        InAppWebView webView = openApp();
        // Connecting after the page opens binds the player before any play call is sent.
        JukeboxHost.connect();

        PageScript.call(webView, "Deezer", "addFavorite", "{\"type\":\"album\",\"id\":\"22\"}");
        PageScript.call(webView, "Deezer", "addFavorite", "{\"type\":\"playlist\",\"id\":\"42\"}");
        PageScript.call(webView, "Deezer", "playerControl", "playAlbum", "{\"album_id\":\"21\"}");
        PageScript.call(webView, "Deezer", "playerControl", "playTracks", "{\"trackList\":\"301,302\"}");
        // Waits until both the album favourite call and some dialog have appeared; the assertions
        // that follow check each part on its own.
        HomeHost.waitUntil(() -> server.methods().contains("mobile_addFavoriteAlbumAndGetFavorites")
                && ShadowDialog.getLatestDialog() != null);

        assertTrue(server.methods().contains("mobile_addFavoriteAlbumAndGetFavorites"));
        // A playlist the app had not loaded yet is loaded, then added.
        assertTrue(HomeHost.waitUntil(() -> server.methods().contains("playlist_addFavorite")));
        // As the app's own play buttons: no radio right for the album's channel, no on-demand right
        // for the tracks, so the offer instead.
        assertEquals(FormattedText.of("message.offer.limit").toString(), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
        // An empty queue and no radio_getChannel call together show that neither play call started
        // playback.
        assertTrue(PlayerManager.getInstance().getQueue().isEmpty());
        assertFalse(server.methods().contains("radio_getChannel"));
    }

    @Test
    public void pagesOwnTracksPlayOnceTheUserConfirmsExternalContent() throws Exception {
        InAppWebView webView = openApp();
        JukeboxHost.connect();

        // The track's URL points at this server's /quiz/round1.mp3, so the file would be fetched
        // from the local server.
        PageScript.call(webView, "Deezer", "playerControl", "playExternalTracks", "{\"trackList\":[{\"url\":"
                + "\"" + server.baseUrl() + "/quiz/round1.mp3\",\"artist\":\"Quiz Night\",\"title\":\"Round one\"}]}");
        // The confirmation is started from the application, so its started-activity list is
        // peeked, without consuming anything, until an entry appears.
        HomeHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        // The player asks first, in the dialog screen the popup queue starts.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), ask.getComponent().getClassName());
        // Building DialogActivity from the recorded intent is what shows the dialog that
        // ShadowDialog then returns.
        Robolectric.buildActivity(DialogActivity.class, ask).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(FormattedText.of("attention.content.external.text").toString(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(PlayerManager.getInstance().getQueue().isEmpty());

        // Only the positive button lets the track through; until then the queue stays empty.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(HomeHost.waitUntil(() -> PlayerManager.getInstance().getQueue().size() == 1));
    }

    /** Follows the app's link (as InAppFragment does once the app list is checked) to its page. */
    private static InAppWebView openApp() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        AppDeepLink.Builder link = new AppDeepLink.Builder("42");
        link.appName = "Quiz Night";
        link.listChecked = true;
        DeepLinkNavigator.Builder.from(home).withDeepLink(link.build()).navigate();
        // Navigation only records the new activity's intent, so the activity is built from that
        // intent here.
        Intent opened = shadowOf(home).getNextStartedActivity();
        TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, opened).setup().get();
        // The web view appears once the page sets up, so it is polled rather than looked up
        // straight away.
        HomeHost.waitUntil(() -> shown.findViewById(R.id.inapp_webview) != null);
        return shown.findViewById(R.id.inapp_webview);
    }
}
