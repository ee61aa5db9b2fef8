package unnamed;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import deezer.android.app.R;

/** The labs settings, opened by the /labs link over the tabs. */
@RunWith(RobolectricTestRunner.class)
public class LabsTest {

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
    public void theLabsLinkOpensTheLabsSettings() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        Intent link = new Intent(home, TabBarActivity.class).setData(Uri.parse(DeepLink.SCHEME + "://" + DeepLink.HOST + "/labs"));
        TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, link).setup().get();
        Fragment page = shown.getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages);
        assertTrue(page instanceof LabsFragment);
        String title = CurrentUserHolder.getString("labs.feature.queueedition.title");
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(page.getView(), title) != null));
    }
}
