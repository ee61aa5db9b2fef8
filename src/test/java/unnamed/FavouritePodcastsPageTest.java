/*
 * Adds one show to the favourites, opens the profile's podcasts section and expects a
 * latest-episodes entry followed by the show.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.garlemex.feature.home.HomeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile's podcasts section lists the shows of the user's library after its latest episodes entry. */
@RunWith(RobolectricTestRunner.class)
public class FavouritePodcastsPageTest extends LinkHost {

    @Test
    public void thePodcastsSectionListsTheLibraryShows() throws Exception {
        HomeHost.openHome(server);
        AppServices.getServiceContainer().favoriteTalkShowController.addFavorite(new Show("61"));
        // The page is opened only after the server has recorded the favourite.
        assertTrue(HomeHost.waitUntil(() -> server.methods().contains("show.addFavorite")));
        RecyclerView list = (RecyclerView) openLink("/profile/" + SessionManager2.createSession().userId + "/podcasts").getView();
        ModelAdapter<Show> podcasts = ((PodcastListAdapter) list.getAdapter()).podcasts;
        // Two items: the latest-episodes entry plus the one favourite show.
        assertTrue(HomeHost.waitUntil(() -> podcasts.getItemCountInternal() == 2));
        // The first item's title is the localized latest-episodes string, not a show name.
        assertEquals(CurrentLanguageHolder.getString("title.talk.episodes.latest.available"), podcasts.getItem(0).title);
        assertEquals("The Tinkerers' Hour", podcasts.getItem(1).title);
    }
}
