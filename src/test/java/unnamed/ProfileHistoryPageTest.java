package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile's history section lists the tracks the stand-in keeps for the user, as it gives them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileHistoryPageTest extends LinkHost {

    @Test
    public void theHistorySectionListsTheUsersTracks() throws Exception {
        SessionManager2.getAccountInfo().defaultPlaylistId = server.lovedPlaylist();
        TabBarActivity home = HomeHost.openHome(server);
        for (String trackId : new String[]{"312", "301"}) {
            home.onContextMenuEntryClicked(home, new ContextMenuEntry(24, new AudioAdItem(trackId, null)));
            assertTrue(HomeHost.waitUntil(() -> server.playlistTracks(server.lovedPlaylist()).contains(trackId)));
        }
        RecyclerView list = (RecyclerView) openLink("/profile/" + SessionManager2.createSession().userId + "/history").getView();
        assertTrue(HomeHost.waitUntil(() -> rowTitles(list).size() == 2));
        assertEquals("[Creekbed Letters, Low Tide Waltz]", rowTitles(list).toString());
    }
}
