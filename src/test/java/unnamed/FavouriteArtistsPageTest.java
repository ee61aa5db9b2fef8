/*
 * Follows two artists through menu entry 27, then opens the profile's artists section and expects
 * them with the last followed first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile's artists section lists the artists the user follows, the last followed first. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteArtistsPageTest extends LinkHost {

    @Test
    public void theArtistsSectionListsTheFollowedArtists() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        int followed = 0;
        // Follows "13" and then "11"; the row check expects the artist followed last at the top.
        for (String artistId : new String[]{"13", "11"}) {
            ArtistModel artist = new ArtistModel();
            artist.artistId = artistId;
            // Entry 27: follow the artist.
            home.onContextMenuEntryClicked(home, new ContextMenuEntry(27, artist));
            // Each follow waits until the server has seen one more `artist.addFavorite` call, so
            // the second cannot overtake the first.
            final int calls = ++followed;
            assertTrue(HomeHost.waitUntil(() -> Collections.frequency(server.methods(), "artist.addFavorite") == calls));
        }
        RecyclerView list = (RecyclerView) openLink("/profile/" + SessionManager2.createSession().userId + "/artists").getView();
        // Waits for both rows before comparing their titles.
        assertTrue(HomeHost.waitUntil(() -> rowTitles(list).size() == 2));
        assertEquals("[The Paper Lanterns, Brass Orchard Trio]", rowTitles(list).toString());
    }
}
