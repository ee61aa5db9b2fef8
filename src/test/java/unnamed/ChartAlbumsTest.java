package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.garlemex.feature.home.HomeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The albums, artists and playlists charts, opened by the /charts/<genre>/albums, /artists and /playlists links, list the chart's albums, artists and playlists. */
@RunWith(RobolectricTestRunner.class)
public class ChartAlbumsTest extends LinkHost {

    @Test
    public void theAlbumsArtistsAndPlaylistsChartLinksListTheirCharts() throws Exception {
        RecyclerView list = (RecyclerView) openLink("/charts/0/albums").getView();
        assertTrue(HomeHost.waitUntil(() -> rowTitles(list).size() >= 2));
        // The stand-in charts the catalogue's albums in its order.
        assertEquals("[Harbour of Small Lights, Kettle and Creek]", rowTitles(list).subList(0, 2).toString());

        RecyclerView artists = (RecyclerView) openLink("/charts/0/artists").getView();
        assertTrue(HomeHost.waitUntil(() -> rowTitles(artists).size() >= 2));
        assertEquals("[The Paper Lanterns, Mira Okonkwo-Vale]", rowTitles(artists).subList(0, 2).toString());

        RecyclerView playlists = (RecyclerView) openLink("/charts/0/playlists").getView();
        assertTrue(HomeHost.waitUntil(() -> rowTitles(playlists).size() >= 2));
        assertEquals("[Quiet Morning Static, Workshop Grooves]", rowTitles(playlists).subList(0, 2).toString());
    }
}
