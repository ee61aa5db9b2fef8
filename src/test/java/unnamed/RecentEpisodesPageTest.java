/*
 * Checks the profile's latest-episodes page in two cases. In the first, a show is added to the
 * library, the page is opened by link, and it lists that show's last episode under the show's
 * title. In the second, the server is stopped, the page is built from a deep-link intent, and its
 * adapter reaches its failure mode. `server`, `openLink` and `rowTitles` are not declared here, so
 * they come from `LinkHost`. The second test replaces the stopped `server` with a fresh one for
 * the tests that follow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import deezer.android.app.R;

/** The latest episodes list shows the latest episode of each show of the user's library. */
@RunWith(RobolectricTestRunner.class)
public class RecentEpisodesPageTest extends LinkHost {

    @Test
    public void theLatestEpisodesListShowsTheLibraryShowsLatestEpisode() throws Exception {
        HomeHost.openHome(server);
        AppServices.getServiceContainer().favoriteTalkShowController.addFavorite(new Show("61"));
        // The page is opened only once the server has logged the `addFavorite` call, so the
        // library it reads already holds show 61. Opening it earlier could list nothing.
        assertTrue(HomeHost.waitUntil(() -> server.methods().contains("show.addFavorite")));
        // The link path is built from the user id of a newly created session, for example
        // "/profile/<userId>/episodes".
        RecyclerView list = (RecyclerView) openLink("/profile/" + SessionManager2.createSession().userId + "/episodes").getView();
        TrackListAdapter.Data episodes = ((TrackListAdapter) list.getAdapter()).data;
        // The data is filled in asynchronously, so its sections are read only after `state`
        // reaches 1.
        assertTrue(HomeHost.waitUntil(() -> episodes.state == 1));
        // The show's last published episode; its row names the show.
        assertEquals("73", episodes.sections.get(0).items.get(0).getId());
        // The single-element list shows that exactly one row is listed.
        assertEquals("[The Tinkerers' Hour]", rowTitles(list).toString());
    }

    @Test
    public void theLatestEpisodesListShowsItsFailureWhenTheLibraryCannotBeRead() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        // The server is stopped before the page is built, so the page's library request fails.
        server.stop();
        try {
            Intent link = new Intent(home, TabBarActivity.class).setData(Uri.parse(DeepLink.SCHEME + "://" + DeepLink.HOST
                    + "/profile/" + SessionManager2.createSession().userId + "/episodes"));
            TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, link).setup().get();
            RecyclerView list = (RecyclerView) shown.getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages).getView();
            TrackListAdapter episodes = (TrackListAdapter) list.getAdapter();
            // The adapter's mode changes after the failed request returns, hence the wait for 8.
            assertTrue(HomeHost.waitUntil(() -> episodes.getMode() == 8));
        } finally {
            // Port 0 lets the system pick a free port. Starting the server in `finally` gives the
            // inherited `server` field a running server even when the assertion fails.
            server = ApiServer.start(0);
        }
    }
}
