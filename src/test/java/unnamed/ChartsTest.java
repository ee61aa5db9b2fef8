package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import deezer.android.app.R;

/** The charts page, opened by the /charts link, lists the chart's tracks by rank. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theChartsLinkListsTheChartTracksInRankOrder() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        Intent link = new Intent(home, TabBarActivity.class).setData(Uri.parse(DeepLink.SCHEME + "://" + DeepLink.HOST + "/charts"));
        TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, link).setup().get();
        RecyclerView list = (RecyclerView) shown.getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages).getView();
        List<String> rows = new ArrayList<>();
        assertTrue(HomeHost.waitUntil(() -> {
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                if (holder instanceof TrackWithRankViewHolder) {
                    rows.add(String.valueOf(((TrackWithRankViewHolder) holder).trackView.highlighter.text).split("\n")[0]);
                }
            }
            return rows.size() >= 3;
        }));
        // The stand-in ranks the catalogue's tracks album by album.
        assertEquals("[1. Low Tide Waltz, 2. Lantern Oil, 3. Seven Gulls]", rows.subList(0, 3).toString());
    }
}
