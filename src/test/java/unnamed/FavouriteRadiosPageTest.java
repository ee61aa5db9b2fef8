/*
 * Adds two radios to the favourites, opens the profile's radios section and checks that the rows
 * follow genre order rather than the server's order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile's radios section lists the user's favourite radios grouped by genre. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteRadiosPageTest extends LinkHost {

    @Test
    public void theRadiosSectionListsTheFavouriteRadiosByGenre() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        for (String radioId : new String[]{"81", "82"}) {
            // Each add completes before the next and before the page is opened.
            BaseApplication.getSessionComponent(home).getThemeRadioService().addToFavourites(radioId).blockingAwait();
        }
        RecyclerView list = (RecyclerView) openLink("/profile/" + SessionManager2.createSession().userId + "/radios").getView();
        ModelAdapter<RadioMix> radios = ((RadioListAdapter) list.getAdapter()).radios;
        assertTrue(HomeHost.waitUntil(() -> radios.getItemCountInternal() == 2));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // A row reads as the radio's title with its first item's title in brackets, e.g.
            // "Drift Radio (Circuit Jazz)".
            rows.add(radios.getItem(i).title + " (" + radios.getItem(i).items.get(0).getTitle() + ")");
        }
        // Circuit Jazz before Porch Folk, though the newer favourite comes first from the server.
        assertEquals("[Drift Radio (Circuit Jazz), Bench Jazz Radio (Porch Folk)]", rows.toString());
    }
}
