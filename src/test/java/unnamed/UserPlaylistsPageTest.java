package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.garlemex.feature.home.HomeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile's playlists section: the built-in rows, then the user's own playlists. */
@RunWith(RobolectricTestRunner.class)
public class UserPlaylistsPageTest extends LinkHost {

    @Test
    public void thePlaylistsSectionListsTheBuiltInRowsAndTheOwnPlaylists() throws Exception {
        HomeHost.openHome(server);
        RecyclerView list = (RecyclerView) openLink("/profile/" + SessionManager2.createSession().userId + "/playlists").getView();
        assertTrue(HomeHost.waitUntil(() -> rowTitles(list).size() == 4));
        // The stand-in gives a user its loved tracks playlist.
        assertEquals("[" + CurrentLanguageHolder.getString("title.top.tracks") + ", " + CurrentLanguageHolder.getString("title.justHeard") + ", "
                + CurrentLanguageHolder.getString("title.mymp3s") + ", Loved tracks]", rowTitles(list).toString());
    }
}
