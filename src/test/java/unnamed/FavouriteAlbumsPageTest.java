/*
 * Favourites three albums through the library controller, then opens the profile's albums section
 * and checks the row order. It checks the default order first, then the order after picking the
 * spinner's second option.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v7.widget.RecyclerView;

import com.garlemex.feature.home.HomeHost;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile's albums section lists the user's favourite albums in the order the header's spinner picks. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteAlbumsPageTest extends LinkHost {

    @Test
    public void theAlbumsSectionListsTheFavouriteAlbumsSortedAsChosen() throws Exception {
        HomeHost.openHome(server);
        int added = 0;
        // The albums are added one at a time in this order; each add waits until the server has
        // seen one more add call, so the recency order is fixed.
        for (String albumId : new String[]{"23", "21", "22"}) {
            AppServices.getServiceContainer().libraryAlbumController.addAlbum(SessionManager2.createSession(), albumId);
            // `calls` is a final copy of the running count, so the lambda can read it; it holds 1,
            // 2 and 3 on the three passes.
            final int calls = ++added;
            assertTrue(HomeHost.waitUntil(() -> Collections.frequency(server.methods(), "mobile_addFavoriteAlbumAndGetFavorites") == calls));
        }
        RecyclerView list = (RecyclerView) openLink("/profile/" + SessionManager2.createSession().userId + "/albums").getView();
        // First the most recently added.
        assertTrue(HomeHost.waitUntil(() -> rowTitles(list).size() == 3));
        assertEquals("[Kettle and Creek, Harbour of Small Lights, Voltage in Bloom]", rowTitles(list).toString());

        // Scrolls and drains the main looper so the view holder at position 2, which holds the
        // sort spinner, is bound before it is looked up.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((SearchSpinnerViewHolder) list.findViewHolderForAdapterPosition(2)).spinner.setSelection(1);
        // Waits for the first title to change, which shows the list was re-sorted.
        assertTrue(HomeHost.waitUntil(() -> rowTitles(list).get(0).startsWith("Harbour")));
        assertEquals("[Harbour of Small Lights, Kettle and Creek, Voltage in Bloom]", rowTitles(list).toString());
    }
}
