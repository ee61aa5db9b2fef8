/*
 * Opens the feed on a 3000dp-tall screen and finds the album card's row and cover. It forces the
 * cover's play button on, rebinds the list and taps the button. Then it looks up the feed list
 * fragment and reads its private media player by reflection. The test passes if that player is
 * playing and its data source starts with the preview host's stream path.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.garlemex.android.ui.widget.feed.FeedCardCoverMainLayout;
import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import apiserver.ApiServer;

/** A feed card's preview: its cover's play button plays the card's preview from the preview host, on its own player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class FeedPreviewTest {

    /**
     * A new server is started inside each test and stopped after it.
     */
    private ApiServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theCoversPlayButtonPlaysTheCardsPreview() throws Exception {
        // Set before the server starts, so each source the shadow player opens reports a 30000 ms
        // track with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        server = ApiServer.start(0);
        TabBarActivity home = HomeHost.openHome(server);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        HomeHost.waitForText(home, "by Quillon Bay");
        View row = HomeHost.findText(home.getWindow().getDecorView(), "by Quillon Bay");
        // Climbs from the text to the row whose parent is the list view.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // The cover shows its play button as it does for a video post (the only card that shows it).
        FeedCardCoverMainLayout cover = row.findViewById(R.id.feed_card_cover_main_layout);
        // The play button is forced on for this card, because the album card does not show it by
        // itself.
        cover.showPlayer(true);
        ((FeedCardAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        // The rebind may attach the click listener later, so the tap waits for it.
        HomeHost.waitUntil(() -> cover.playerView.hasOnClickListeners());
        cover.playerView.performClick();

        FeedListFragment previews = null;
        // Finds the feed fragment and takes the list fragment from its child container; the last
        // match wins.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedFragment) {
                previews = (FeedListFragment) f.getChildFragmentManager().findFragmentById(R.id.feed_list_container);
            }
        }
        final FeedListFragment fragment = previews;
        assertTrue(HomeHost.waitUntil(() -> {
            // The player is a private field, so it is read by reflection; it stays null until
            // playback starts.
            MediaPlayer player = ReflectionHelpers.getField(fragment, "mediaPlayer");
            return player != null && player.isPlaying();
        }));
        MediaPlayer player = ReflectionHelpers.getField(fragment, "mediaPlayer");
        // The data source's string form is read from the source's `dataSource` field.
        String source = ReflectionHelpers.getField(shadowOf(player).getDataSource(), "dataSource");
        // The preview must come from the preview host's "stream/" path.
        assertTrue(source, source.startsWith(server.previewsUrl() + "stream/"));
    }
}
