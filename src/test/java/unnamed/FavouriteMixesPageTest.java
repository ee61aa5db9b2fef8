/*
 * Adds two mixes to the favourites through the session's radio service, opens the profile's mixes
 * section and compares the first two titles with the expected order.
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

/** The profile's mixes section lists the user's favourite mixes, most recently added first. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteMixesPageTest extends LinkHost {

    @Test
    public void theMixesSectionListsTheFavouriteMixes() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        for (String mixId : new String[]{"81", "82"}) {
            // `blockingAwait` finishes each add before the next starts and before the page opens,
            // so both are on the server when the list loads.
            BaseApplication.getSessionComponent(home).getThemeRadioService().addToFavourites(mixId).blockingAwait();
        }
        RecyclerView list = (RecyclerView) openLink("/profile/" + SessionManager2.createSession().userId + "/mixes").getView();
        // Titles are read from the adapter's model list, not from views, so no row needs to be
        // laid out.
        ModelAdapter<RadioMix> mixes = ((MixListAdapter) list.getAdapter()).mixes;
        assertTrue(HomeHost.waitUntil(() -> mixes.getItemCountInternal() == 2));
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            titles.add(mixes.getItem(i).title);
        }
        // "81" was added first, so the newer favourite is listed before it.
        assertEquals("[Bench Jazz Radio, Drift Radio]", titles.toString());
    }
}
