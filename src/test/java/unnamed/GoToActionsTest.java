package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

/** Going to an artist from the host's menu opens its page over the tabs (the album: FeedCardMenuTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GoToActionsTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the entry on the home screen and returns the title of the page it opens, once it shows {@code title}. */
    private static String openedTitle(ContextMenuEntry entry, String title) throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        home.onContextMenuEntryClicked(home, entry);
        Intent opened = shadowOf(home).getNextStartedActivity();
        TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, opened).setup().get();
        View page = shown.getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages).getView();
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(page, title) != null));
        return ((TextView) page.findViewById(R.id.detail_header_title)).getText().toString();
    }

    @Test
    public void goToArtistOpensTheArtistPage() throws Exception {
        ArtistModel artist = new ArtistModel();
        artist.artistId = "13";
        // Entry 16: go to the artist.
        assertEquals("Brass Orchard Trio", openedTitle(new ContextMenuEntry(16, artist), "Brass Orchard Trio"));
    }
}
