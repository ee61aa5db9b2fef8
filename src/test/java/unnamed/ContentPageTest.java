package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;

/** Content pages opened by their links inside the running app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ContentPageTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens the link as a page item or a notification does, and follows the screen it starts. */
    private static TabBarActivity open(String link) throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        DeepLinkNavigator.Builder.from(home).parse(link).navigate(false);
        Intent opened = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(TabBarActivity.class, opened).setup().get();
    }

    @Test
    public void anAlbumLinkShowsTheAlbumPageWithItsTracks() throws Exception {
        TabBarActivity page = open("/album/21");
        List<String> texts = HomeHost.waitForText(page, "Lantern Oil");
        assertTrue(texts.toString(), texts.contains("Harbour of Small Lights"));
        assertTrue(texts.toString(), texts.contains("Lantern Oil"));
    }
}
