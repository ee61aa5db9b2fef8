package unnamed;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;

/**
 * An artist's discography, the "see all" page its link opens (a class of its own: an artist page
 * opened after it in the same process stayed empty).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ArtistDiscographyTest {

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
    public void theDiscographyLinkListsTheArtistsAlbums() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        DeepLinkNavigator.Builder.from(home).parse("/artist/11/discography").navigate(false);
        View page = ContentPageTest.follow(home, FormattedText.of("title.artist.discography").toString());
        assertTrue(HomeHost.waitUntil(() -> ContentPageTest.scrolledRows(page).contains("Harbour of Small Lights")));
    }
}
