/*
 * Checks the expanded player that the base class's setup opens over the Drift Radio queue. It
 * covers the panel state, the title, subtitle and time labels of the first track, the next button
 * moving playback to track "331", and two shuffle taps that set and then clear the shuffled flag
 * read back from the queue's store.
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
public class PlayerExpandedScreenTest extends PlayerScreenTest {

    @Test
    public void theExpandedPlayerShowsTheTrackAndItsTimesAndItsButtonsMoveOnAndShuffle() throws Exception {
        // EXPANDED holds because the base setup clicks the player panel before the test runs.
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, home.slidingPanel.getPanelState());
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_expanded).getVisibility());
        // The title is polled with HomeHost.waitUntil rather than read once, so the check waits
        // until the first track has been shown.
        assertTrue(HomeHost.waitUntil(() -> "Low Tide Waltz".equals(text(R.id.player_title))));
        assertEquals("The Paper Lanterns", text(R.id.player_subtitle));
        // A 3 s track, at its start.
        assertEquals("0:00", text(R.id.player_elapsed));
        // Remaining time is duration minus elapsed, shown negative: 3 s minus 0 s gives "-0:03".
        assertEquals("-0:03", text(R.id.player_remaining));

        player.findViewById(R.id.player_next).performClick();
        assertTrue(HomeHost.waitUntil(() -> "Sandglass".equals(text(R.id.player_title))));
        // The id check ties the shown title to the player manager's current item, not just to the
        // label.
        assertEquals("331", PlayerManager.getInstance().getCurrentItem().getId());

        // The shuffle is kept in the queue's store; a second tap puts the order back.
        player.findViewById(R.id.player_shuffle).performClick();
        // A fresh QueueProvider reads the store through the activity's content resolver, so the
        // check does not rely on the player's in-memory state.
        QueueProvider store = new QueueProvider(home.getContentResolver(), new QueueUris(home));
        assertTrue(HomeHost.waitUntil(store::isShuffled));
        player.findViewById(R.id.player_shuffle).performClick();
        // Waiting for false confirms that the second tap clears the flag, not merely that it stays
        // set.
        assertTrue(HomeHost.waitUntil(() -> !store.isShuffled()));
    }
}
