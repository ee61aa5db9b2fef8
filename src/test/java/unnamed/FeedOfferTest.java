/*
 * Opens the feed under the default licence, taps the first visible cover of a feed card and
 * expects the offer-limit dialog. The player queue must also stay empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/** A tap on a feed card's cover with the unpaid licence: the limit dialog instead of playback. */
@RunWith(RobolectricTestRunner.class)
public class FeedOfferTest {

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
    public void playOnAFeedCardShowsTheLimitDialog() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The cover is looked up only once the card has rendered.
        HomeHost.waitForText(home, "Tidepool Radio");
        // Searches visible views only, so a cover in a hidden page is not picked.
        View cover = findShown(home.getWindow().getDecorView(), R.id.feed_card_cover_main_layout);
        assertNotNull(cover);

        cover.performClick();
        // The dialog appears asynchronously after the tap.
        HomeHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message must be the localized offer-limit text.
        assertEquals(FormattedText.of("message.offer.limit").toString(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // An empty queue shows the tap did not start playback.
        assertTrue(PlayerManager.getInstance().getQueue().isEmpty());
    }

    /**
     * Depth-first search for the first view with this id whose ancestors are visible; a
     * non-VISIBLE view hides its whole subtree.
     */
    private static View findShown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
