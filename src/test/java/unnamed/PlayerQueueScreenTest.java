/*
 * Opens the queue screen from the expanded player and finds its QueueFragment nested inside the
 * player fragment. It waits for three track titles in the list, then removes one row and waits for
 * the player's queue to hold the expected three ids in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlemex.android.ui.widget.sliding.SlidingUpPanelLayout;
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

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerQueueScreenTest extends PlayerScreenTest {

    @Test
    public void theQueueButtonListsTheQueueAndASwipeRemovesOne() throws Exception {
        player.findViewById(R.id.player_queue).performClick();
        // The queue page is a child of the player fragment, so it is found through the outer
        // fragment's child fragment manager, not the activity's.
        QueueFragment queue = (QueueFragment) home.getSupportFragmentManager().findFragmentByTag("tag_player_fragment")
                .getChildFragmentManager().findFragmentByTag("tag_player_page");
        final List<String> texts = new ArrayList<>();
        assertTrue(HomeHost.waitUntil(() -> {
            texts.clear();
            HomePagePlaybackTest.texts(queue.listView, texts);
            return texts.containsAll(Arrays.asList("Low Tide Waltz", "Sandglass", "Distant Foghorn"));
        }));

        // removeItem takes list position 1; the following wait expects the queue to become exactly
        // 301, 332, 302.
        queue.listView.removeItem(1);
        assertTrue(HomeHost.waitUntil(() -> HomePagePlaybackTest.queuedIds().equals(Arrays.asList("301", "332", "302"))));
    }
}
