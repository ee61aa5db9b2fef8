/*
 * Exercises the app's two request paths against a local API server started once for the class. The
 * reactive path builds album requests through the library album controller, runs them through its
 * request executor and blocks for the first result. The server's recorded method names show that a
 * cache read sends no call. The older callback path runs on worker threads and reports to
 * family-account listeners, whose latches the heard helper waits on while pumping the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

        // The false flag goes to the server; the true flag in the next read takes the same album
        // from the cache.
        Album fromNetwork = executor.execute(albums.buildLibraryAlbumRequest("21", false)).blockingFirst();
        assertEquals("Harbour of Small Lights", fromNetwork.title);

        // Album-call count before the cached read; an equal count after it shows the read sent no
        // album call.
        long sent = albumCalls();
        Album fromCache = executor.execute(albums.buildLibraryAlbumRequest("21", true)).blockingFirst();
        assertEquals("Harbour of Small Lights", fromCache.title);
        assertEquals(sent, albumCalls());
    }

    @Test
    public void albumPageComesWithItsTracksFromTheServerThenFromTheCache() {
        AppHost.prepare(server);
        LibraryAlbumController albums = AppServices.getServiceContainer().libraryAlbumController;

        OfflineAlbum fromNetwork = albums.getAlbumListObservable("5", "21", false).blockingFirst();
        assertEquals("Harbour of Small Lights", fromNetwork.getName().toString());
        assertEquals("Lantern Oil", fromNetwork.getTracks().get(1).getTitle());

        // The shared album forgets its tracks, so the cached answer has to bring them back.
        fromNetwork.setTracks(new ArrayList<OfflineTrack>());
        long sent = albumCalls();
        OfflineAlbum fromCache = albums.getAlbumListObservable("5", "21", true).blockingFirst();
        assertEquals(sent, albumCalls());
        assertEquals("Harbour of Small Lights", fromCache.getName().toString());
        // Three tracks come back although the shared album's list was emptied, so the cached
        // answer restores the tracks itself.
        assertEquals(3, fromCache.getTracks().size());
        assertEquals("Lantern Oil", fromCache.getTracks().get(1).getTitle());
    }

    @Test
    public void serverErrorReachesTheCallerAsTheAppsError() {
        AppHost.prepare(server);
        LibraryAlbumController albums = AppServices.getServiceContainer().libraryAlbumController;
        try {
            // Album 999 is unknown to the server, so the blocking call has to throw; reaching fail
            // means no error came through.
            albums.config.apiClient.execute(albums.buildLibraryAlbumRequest("999", false)).blockingFirst();
            fail("an unknown album must fail");
        } catch (SpongeExceptions e) {
            // The thrown wrapper holds a list of exceptions; the first must be a ServerError or
            // the cast throws ClassCastException.
            ServerError error = (ServerError) e.getExceptions().get(0);
            assertEquals(ServerError.ErrorType.INVALID_DATA, error.getType());
        }
    }

    @Test
    public void childProfilesComeThroughTheOlderCallbackPath() throws Exception {
        AppHost.prepare(server);
        AppHost.storeSession(server);
        // The callback path's requests need their worker threads running before any is sent.
        LegacyApiRequest.startWorkerThreads();
        ChildAccountManager family = ChildAccountManager.instance;
        Heard heard = new Heard();
        family.addObserver(heard);

        family.createChild("Pip", "2015-03-02", "F", true);
        assertTrue(heard(heard.changed));
        family.refreshSettings();
        assertTrue(heard(heard.loaded));

        // The first child entry is the parent's own profile, and the one just created is last in
        // the list.
        assertTrue(family.children.get(0).isParent);
        ChildProfile child = family.children.get(family.children.size() - 1);
        assertEquals("Pip", child.blogName);
        assertFalse(child.isParent);
        assertTrue(child.isKid);
    }

    @Test
    public void callbackPathServerErrorReachesTheRequestAsTheAppsError() throws Exception {
        AppHost.prepare(server);
        AppHost.storeSession(server);
        LegacyApiRequest.startWorkerThreads();
        ChildAccountManager family = ChildAccountManager.instance;
        Heard heard = new Heard();
        family.addObserver(heard);

        // As fetchChildProfile sends it, for a profile that is not one of the user's children.
        RequestManager2 manager = new RequestManager2();
        // The handler is an inner class bound to this manager, and the request goes through a
        // fresh request manager so its error can be read from manager.request afterwards.
        manager.send(new DeleteChildRequest(family.new ChildProfileHandler(family), family.dispatcher, "999"));
        // Heard counts profileFailed down in onChildProfileLoading, so that callback is what
        // signals the failure here.
        assertTrue(heard(heard.profileFailed));

        assertEquals(GenericServerError.class, manager.request.error.getClass());
        assertEquals("child_not_found", manager.request.error.getTitle());
        // A count still at 1 shows onChildProfileLoaded never ran.
        assertEquals(1, heard.profileLoaded.getCount());
    }

    /** How many album calls the stand-in received: a read from the cache sends none. */
    private static long albumCalls() {
        // Counts every recorded method whose lowercased name contains album, not one specific
        // call.
        return server.methods().stream().filter(method -> method.toLowerCase().contains("album")).count();
    }

    /** Runs the main looper, where the request's listeners are told, until the latch opens. */
    private static boolean heard(CountDownLatch latch) throws InterruptedException {
        // Up to 400 rounds of an idle and a 50 ms wait, about 20 seconds at most; returns false if
        // the latch never opens.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (latch.await(50, TimeUnit.MILLISECONDS)) {
                return true;
            }
        }
        return false;
    }

    /** Counts down on what the family-account requests report. */
    private static final class Heard implements ChildAccountListener {
        /**
         * Each latch starts at 1, so the first matching callback opens it and later ones change
         * nothing.
         */
        final CountDownLatch changed = new CountDownLatch(1);
        final CountDownLatch loaded = new CountDownLatch(1);
        final CountDownLatch profileFailed = new CountDownLatch(1);
        final CountDownLatch profileLoaded = new CountDownLatch(1);

        @Override public void onChildrenChanging() { }
        @Override public void onChildrenChanged() { changed.countDown(); }
        @Override public void onChildrenLoading() { }
        @Override public void onChildrenLoaded() { loaded.countDown(); }
        @Override public void onChildProfileLoading() { profileFailed.countDown(); }
        @Override public void onChildProfileLoaded() { profileLoaded.countDown(); }
    }
}
