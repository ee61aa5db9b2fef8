/*
 * Sends the like and the dislike of track "312" through menu entries 24 and 25. The like is
 * checked in the server's loved-tracks playlist; the dislike is checked by the server call it
 * makes and the toast it shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Liking and disliking a track from the host's menu. */
@RunWith(RobolectricTestRunner.class)
public class TrackActionsTest {

    /**
     * All tests share this server, so its call log and playlists carry over between them.
     */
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
    public void aFavouriteTrackGoesToTheLovedTracksPlaylistOfTheStoredSession() throws Exception {
        // The login answer's loved-tracks playlist, saved with the session as the login saves it.
        SessionManager2.getAccountInfo().defaultPlaylistId = server.lovedPlaylist();
        // The playlist id is set before the home screen opens, so the session the app reads
        // already holds it.
        TabBarActivity home = HomeHost.openHome(server);
        // Entry 24: favourite the track.
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(24, new AudioAdItem("312", null)));
        // The like is sent asynchronously, so the test waits until the server's playlist contains
        // the track.
        assertTrue(HomeHost.waitUntil(() -> server.playlistTracks(server.lovedPlaylist()).contains("312")));
    }

    @Test
    public void aDislikedTrackIsSentAndTheUserIsTold() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        Track track = new Track();
        track.id = "312";
        // Entry 25: dislike the track.
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(25, track));
        // The toast appears once the dislike is handled, so the call is checked only after it
        // shows.
        assertTrue(HomeHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(server.methods().contains("dislike_song"));
        // The toast text must equal the localized "toast.disliketitle" string.
        assertEquals(FormattedText.of("toast.disliketitle").toString(), ShadowToast.getTextOfLatestToast());
    }
}
