/*
 * Grants the on-demand right through the beforePlay hook, opens the queue screen and checks that
 * tapping a queue row makes that track the current one.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import com.garlemex.feature.home.HomeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With the on-demand right (given by the test as the licence would), a tapped queue row plays its track. */
@RunWith(RobolectricTestRunner.class)
public class PlayerQueueTapTest extends PlayerScreenTest {

    @Override
    void beforePlay() {
        // The base setup calls this after the home page loads and before the radio plays, so the
        // radio's tracks take the granted right.
        PlaybackTest.grant(true);
    }

    @Test
    public void aTappedQueueRowPlaysItsTrack() throws Exception {
        player.findViewById(R.id.player_queue).performClick();
        QueueFragment queue = (QueueFragment) home.getSupportFragmentManager().findFragmentByTag("tag_player_fragment")
                .getChildFragmentManager().findFragmentByTag("tag_player_page");
        // getCount includes header views, so subtracting them leaves the track rows, which must
        // number 4.
        assertTrue(HomeHost.waitUntil(() -> queue.listView.getCount() - queue.listView.getHeaderViewsCount() == 4));
        // The position skips the headers and picks the third track row; the wait below expects it
        // to be track "332".
        queue.listView.performItemClick(null, queue.listView.getHeaderViewsCount() + 2, 0);
        assertTrue(HomeHost.waitUntil(() -> "332".equals(PlayerManager.getInstance().getCurrentItem().getId())));
    }
}
