package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.garlemex.feature.home.HomeHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The charts page, opened by the /charts link, lists the chart's tracks by rank. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest extends LinkHost {

    @Test
    public void theChartsLinkListsTheChartTracksInRankOrder() throws Exception {
        RecyclerView list = (RecyclerView) openLink("/charts").getView();
        assertTrue(HomeHost.waitUntil(() -> rowTitles(list).size() >= 3));
        List<String> rows = rowTitles(list);
        // The stand-in ranks the catalogue's tracks album by album.
        assertEquals("[1. Low Tide Waltz, 2. Lantern Oil, 3. Seven Gulls]", rows.subList(0, 3).toString());
    }
}
