/*
 * Favourites an album through menu entry 18, then removes it through entry 17 and confirms the
 * removal dialog. A listener kept for the whole test records the add and removal events the
 * controller reports. `favourites()` reloads the list with a short-lived listener each time and
 * strips a marker that signals the load has finished. The test checks the album stays a favourite
 * until the dialog's positive button is clicked.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/** Favouriting an album from the host's menu action, then the user's favourite albums list. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteAlbumsTest {

    /**
     * Appended after a loaded list so `favourites()` can tell the load is complete; it must not
     * equal any album id, since it is removed before the ids are returned.
     */
    private static final String LOADED = "loaded";
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the server take any free port; one server serves every test in the class.
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aFavouritedAlbumShowsInTheFavouritesAndLeavesThemOnlyOnceTheRemovalIsConfirmed() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        // The controller's listeners hear the add as an add and the removal as a removal.
        final List<String> changes = new ArrayList<>();
        // This listener shares the `changes` list and stays registered for the rest of the test.
        TrackListener changeListener = new FavouritesListener(changes);
        AppServices.getServiceContainer().libraryAlbumController.addListener(changeListener);
        Album album = new Album();
        album.albumId = "23";
        // Entry 18: add the album to the favourites.
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(18, album));
        assertTrue(HomeHost.waitUntil(() -> favourites().contains("23")));
        assertTrue(changes.toString(), HomeHost.waitUntil(() -> changes.contains("added 23")));
        // An add must not also be reported as a removal.
        assertFalse(changes.toString(), changes.contains("removed 23"));

        // Entry 17: remove the album from the favourites; the app asks first.
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(17, album));
        // The removal asks through a new activity; Robolectric only records the intent, so the
        // test builds that activity itself from the intent.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup();
        HomeHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // Checked before the confirmation, so the album is still a favourite while the dialog is
        // open.
        assertTrue(favourites().contains("23"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(HomeHost.waitUntil(() -> !favourites().contains("23")));
        // The removal must reach the listeners as a removal event.
        assertTrue(changes.toString(), HomeHost.waitUntil(() -> changes.contains("removed 23")));
    }

    /** The ids of the user's favourite albums, as the library controller loads them. */
    private static List<String> favourites() {
        // Filled by the listener; the caller gets the album ids with the marker removed.
        final List<String> ids = new ArrayList<>();
        LibraryAlbumController controller = AppServices.getServiceContainer().libraryAlbumController;
        TrackListener listener = new FavouritesListener(ids);
        // The listener is added before the load starts so it cannot miss the result.
        controller.addListener(listener);
        controller.loadAlbumTracks(SessionManager2.createSession(), false);
        try {
            HomeHost.waitUntil(() -> ids.contains(LOADED));
        } catch (InterruptedException e) {
            // Wrapped as an unchecked error because this method runs inside `waitUntil` lambdas,
            // which cannot throw `InterruptedException`.
            throw new AssertionError(e);
        }
        // Removed so later loads do not write into this list.
        controller.removeListener(listener);
        // Removes the first occurrence of the marker, which was added once per load.
        ids.remove(LOADED);
        return ids;
    }

    /** Keeps the ids of the albums of the list loaded, and notes each album added or removed. */
    private static final class FavouritesListener implements TrackListener {
        /**
         * The list belongs to the caller and is written to directly by every callback below.
         */
        private final List<String> ids;

        FavouritesListener(List<String> ids) {
            this.ids = ids;
        }

        @Override
        public void onTracksAdded(List<OfflineAlbum> albums) {
            for (OfflineAlbum album : albums) {
                // Album ids come first, then the marker, so a reader that sees the marker has
                // every id of that load.
                ids.add(album.getId());
            }
            ids.add(LOADED);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onTrackAdded(OfflineAlbum album) {
            // Prefixed entries such as "added 23" let one list hold both loaded ids and change
            // events.
            ids.add("added " + album.getId());
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onTrackRemoved(OfflineAlbum album) {
            ids.add("removed " + album.getId());
        }

        @Override
        public void onTrackChanged(OfflineAlbum album) {
        }
    }
}
