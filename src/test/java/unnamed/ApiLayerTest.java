package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;

import apiserver.ApiServer;
import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.SpongeExceptions;
import deezer.android.app.AppHost;

/** The app's request path to the API server: the request, the parsed model and the cache. */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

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
    public void albumComesFromTheServerThenFromTheCache() {
        AppHost.prepare(server);
        LibraryAlbumController albums = AppServices.getServiceContainer().libraryAlbumController;
        RequestExecutor executor = albums.config.apiClient;

        Album fromNetwork = executor.execute(albums.buildLibraryAlbumRequest("21", false)).blockingFirst();
        assertEquals("Harbour of Small Lights", fromNetwork.title);

        Album fromCache = executor.execute(albums.buildLibraryAlbumRequest("21", true)).blockingFirst();
        assertEquals("Harbour of Small Lights", fromCache.title);
    }

    @Test
    public void albumPageComesWithItsTracksFromTheServerThenFromTheCache() {
        AppHost.prepare(server);
        LibraryAlbumController albums = AppServices.getServiceContainer().libraryAlbumController;

        OfflineTrack2 fromNetwork = albums.getAlbumListObservable("5", "21", false).blockingFirst();
        assertEquals("Harbour of Small Lights", fromNetwork.getName().toString());
        assertEquals("Lantern Oil", fromNetwork.getTracks().get(1).getTitle());

        // The shared album forgets its tracks, so the cached answer has to bring them back.
        fromNetwork.setTracks(new ArrayList<OfflineTrack>());
        OfflineTrack2 fromCache = albums.getAlbumListObservable("5", "21", true).blockingFirst();
        assertEquals("Harbour of Small Lights", fromCache.getName().toString());
        assertEquals(3, fromCache.getTracks().size());
        assertEquals("Lantern Oil", fromCache.getTracks().get(1).getTitle());
    }

    @Test
    public void serverErrorReachesTheCallerAsTheAppsError() {
        AppHost.prepare(server);
        LibraryAlbumController albums = AppServices.getServiceContainer().libraryAlbumController;
        try {
            albums.config.apiClient.execute(albums.buildLibraryAlbumRequest("999", false)).blockingFirst();
            fail("an unknown album must fail");
        } catch (SpongeExceptions e) {
            ServerError error = (ServerError) e.getExceptions().get(0);
            assertEquals(ServerError.ErrorType.INVALID_DATA, error.getType());
        }
    }
}
