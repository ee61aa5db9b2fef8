package unnamed;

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

/** Favouriting an album from the host's menu action, then the user's favourite albums list. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteAlbumsTest {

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
    public void aFavouritedAlbumShowsInTheFavouriteAlbums() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        Album album = new Album();
        album.albumId = "22";
        // Entry 18: add the album to the favourites.
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(18, album));

        final List<String> favourites = new ArrayList<>();
        LibraryAlbumController controller = AppServices.getServiceContainer().libraryAlbumController;
        TrackListener listener = new FavouritesListener(favourites);
        controller.addListener(listener);
        assertTrue(HomeHost.waitUntil(() -> {
            if (favourites.isEmpty()) {
                controller.loadAlbumTracks(SessionManager2.createSession(), false);
            }
            return favourites.contains("22");
        }));
    }

    /** Keeps the ids of the albums of the list loaded. */
    private static final class FavouritesListener implements TrackListener {
        private final List<String> ids;

        FavouritesListener(List<String> ids) {
            this.ids = ids;
        }

        @Override
        public void onTracksAdded(List<OfflineTrack2> albums) {
            for (OfflineTrack2 album : albums) {
                ids.add(album.getId());
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onTrackAdded(OfflineTrack2 album) {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onTrackRemoved(OfflineTrack2 album) {
        }

        @Override
        public void onTrackChanged(OfflineTrack2 album) {
        }
    }
}
