package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.garlemex.feature.home.HomeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The latest episodes list shows the latest episode of each show of the user's library. */
@RunWith(RobolectricTestRunner.class)
public class RecentEpisodesPageTest extends LinkHost {

    @Test
    public void theLatestEpisodesListShowsTheLibraryShowsLatestEpisode() throws Exception {
        HomeHost.openHome(server);
        AppServices.getServiceContainer().favoriteTalkShowController.addFavorite(new Show("61"));
        assertTrue(HomeHost.waitUntil(() -> server.methods().contains("show.addFavorite")));
        RecyclerView list = (RecyclerView) openLink("/profile/" + SessionManager2.createSession().userId + "/episodes").getView();
        TrackListAdapter.Data episodes = ((TrackListAdapter) list.getAdapter()).data;
        assertTrue(HomeHost.waitUntil(() -> episodes.state == 1));
        // The show's last published episode; its row names the show.
        assertEquals("73", episodes.sections.get(0).items.get(0).getId());
        assertEquals("[The Tinkerers' Hour]", rowTitles(list).toString());
    }
}
