package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;
import deezer.android.app.R;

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

    /**
     * Opens the link as a page item or a notification does, follows the screen it starts and
     * waits until the page over its tabs shows {@code track}; returns the page's view.
     */
    private static View open(String link, String track) throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        DeepLinkNavigator.Builder.from(home).parse(link).navigate(false);
        Intent opened = shadowOf(home).getNextStartedActivity();
        TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, opened).setup().get();
        View page = shown.getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages).getView();
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(page, track) != null));
        return page;
    }

    @Test
    public void anAlbumLinkShowsTheAlbumPageWithItsTracks() throws Exception {
        View page = open("/album/21", "Lantern Oil");
        assertEquals("Harbour of Small Lights", ((TextView) page.findViewById(R.id.detail_header_title)).getText().toString());
    }

    @Test
    public void anUnknownAlbumShowsTheErrorInsteadOfAnEmptyPage() throws Exception {
        View page = open("/album/999", FormattedText.of("message.error.network").toString());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.detail_header_title).getParent()).getChildCount());
    }

    @Test
    public void aShowLinkShowsTheShowPageWithItsEpisodes() throws Exception {
        View page = open("/show/61", "The Spring Drawer");
        assertEquals("The Tinkerers' Hour", ((TextView) page.findViewById(R.id.detail_header_title)).getText().toString());
    }

    @Test
    public void aPlaylistLinkShowsThePlaylistPageWithItsTracks() throws Exception {
        View page = open("/playlist/42", "Ohm Sweet Ohm");
        assertEquals("Workshop Grooves", ((TextView) page.findViewById(R.id.detail_header_title)).getText().toString());
    }
}
