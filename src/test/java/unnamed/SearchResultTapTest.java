package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import deezer.android.app.R;

/**
 * Tapping a search result that is no page: a track or a radio plays by the licence's rights (an
 * unpaid user gets the offer), a live stream is fetched and queued as a track of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchResultTapTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aLiveStreamResultIsFetchedAndQueuedAsALiveTrack() throws Exception {
        tap(SearchTabTest.search(server, "lighthouse"), "Lighthouse FM");
        assertTrue(HomeHost.waitUntil(() -> !PlayerManager.getInstance().getQueue().isEmpty()));
        assertTrue(server.methods().contains("livestream.getData"));
        PlayableTrack live = (PlayableTrack) PlayerManager.getInstance().getQueue().get(0);
        assertEquals("91", live.getId());
        assertTrue(live.isSourceLive());
        // The player's own check stays in force: the answer gives the live track no rights.
        assertFalse(PlayerManager.getInstance().canPlay(live));
        // Its own stream url, not one made with the hidden stream key.
        assertTrue(new TrackUrlFactory().getUrl(live, AudioDecoder.FORMAT_MP3_128).endsWith("/media/live-91.mp3"));
    }

    @Test
    public void aTrackOrARadioResultGivesAnUnpaidUserTheOffer() throws Exception {
        TabBarActivity home = SearchTabTest.search(server, "radio");
        tap(home, "Sandglass");
        assertOffer();
        // A radio result opens its mix page, whose play button plays it.
        View page = tap(home, "Drift Radio").getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages).getView();
        page.findViewById(R.id.LinearLayout_viewHolder_clickArea).performClick();
        assertOffer();
    }

    /** Taps the result row and hands its link to the home screen, as the system does; returns the screen it opens. */
    private static TabBarActivity tap(TabBarActivity home, String result) throws Exception {
        View list = home.findViewById(R.id.search_fragment_list);
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(list, result) != null));
        View row = HomeHost.findText(list, result);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(TabBarActivity.class, opened).setup().get();
    }

    private static void assertOffer() throws Exception {
        assertTrue(HomeHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(android.R.id.message));
        assertEquals(FormattedText.of("message.offer.limit").toString(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        assertTrue(PlayerManager.getInstance().getQueue().isEmpty());
    }
}
