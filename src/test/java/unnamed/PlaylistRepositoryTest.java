/*
 * Builds the data service from a DaggerAppComponent on the running app's application component and
 * subscribes to three live queries: flagged playlist 42, its tracks by token, and a page of the
 * user's playlists. Each answer and error is added to one list. first() waits until an item of the
 * wanted class arrives and returns the earliest one, and every subscription is disposed at the
 * end.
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
import deezer.android.app.DZMidlet;
import io.reactivex.disposables.Disposable;

/** The playlist requests that answer with live results from cache.db (first, then on changes). */
@RunWith(RobolectricTestRunner.class)
public class PlaylistRepositoryTest {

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
    public void liveRequestsHandOnThePlaylistItsTracksAndTheUsersPlaylists() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        // The builder takes the home activity's application component, so the service comes from
        // the same graph that the app uses.
        MusicDataService playlists = DaggerAppComponent.builder()
                .setAppContext(DZMidlet.from(home).applicationComponent).build().getPreferences();
        List<Object> got = new ArrayList<>();
        List<Disposable> live = new ArrayList<>();
        // An error also lands in got, as a Throwable that first() never matches, so a failing
        // query makes the waitUntil assertion fail.
        live.add(playlists.fetchFlagged("42", false).subscribe(got::add, got::add));
        // A live request answers again when the cache changes, so each answer is looked up by its kind.
        // Playlist keeps its title under getDescription.
        assertEquals("Workshop Grooves", first(got, Playlist.class).getDescription());

        live.add(playlists.fetchByToken("42").subscribe(got::add, got::add));
        // get(1) reads the second track of the playlist's track list.
        assertEquals("Ohm Sweet Ohm", first(got, PlaylistTrackCursorWrapper.class).getAll().get(1).getArtistName());

        live.add(playlists.fetchPageAsync(new PageParams(SessionManager2.createSession(), 0, 100, false)).subscribe(got::add, got::add));
        assertEquals("Loved tracks", first(got, PlaylistForUserWrapper.class).getAll().get(0).getDescription());
        // Disposing stops the live queries from answering again after the test.
        for (Disposable each : live) {
            each.dispose();
        }
    }

    private static <T> T first(List<Object> got, Class<T> kind) throws InterruptedException {
        assertTrue(HomeHost.waitUntil(() -> got.stream().anyMatch(kind::isInstance)));
        // findFirst takes the earliest match in arrival order, so later answers to the same query
        // are ignored.
        return kind.cast(got.stream().filter(kind::isInstance).findFirst().get());
    }
}
