package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.garlemex.feature.home.HomeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The albums chart, opened by the /charts/<genre>/albums link, lists the chart's albums. */
@RunWith(RobolectricTestRunner.class)
public class ChartAlbumsTest extends LinkHost {

    @Test
    public void theAlbumsChartLinkListsTheChartAlbums() throws Exception {
        RecyclerView list = (RecyclerView) openLink("/charts/0/albums").getView();
        assertTrue(HomeHost.waitUntil(() -> rowTitles(list).size() >= 2));
        // The stand-in charts the catalogue's albums in its order.
        assertEquals("[Harbour of Small Lights, Kettle and Creek]", rowTitles(list).subList(0, 2).toString());
    }
}
