/*
 * Follows one artist through menu entry 27, waits for the server call, then asks the artist
 * manager for the user's artists and expects exactly that id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/** Following an artist from the host's menu, then the user's favourite artists. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteArtistsTest {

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
    public void aFollowedArtistShowsInTheFavouriteArtists() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        ArtistModel artist = new ArtistModel();
        artist.artistId = "11";
        // Entry 27: follow the artist.
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(27, artist));
        // The list is read only after the server has recorded the follow.
        assertTrue(HomeHost.waitUntil(() -> server.methods().contains("artist.addFavorite")));

        List<String> ids = new ArrayList<>();
        // The subscriber collects every artist id the manager emits for the session.
        AppServices.getServiceContainer().artistManager.fetchSimilarArtists(SessionManager2.createSession(), false)
                .subscribe(artists -> {
                    for (ArtistData each : artists) {
                        ids.add(each.getArtistId());
                    }
                });
        // Waits until the list is filled; then it must hold only "11".
        assertTrue(HomeHost.waitUntil(() -> !ids.isEmpty()));
        assertEquals("[11]", ids.toString());
    }
}
