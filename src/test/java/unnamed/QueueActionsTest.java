/*
 * Two tests run context menu entries against a shared ApiServer and read the player's queue ids. A
 * third test uses QueueEditor alone on four tracks: it applies a replace config that plays
 * position 2 with shuffle on, then turns shuffle off and checks that both the order and the
 * current index return.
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

/** Adding to the queue from the host's menu: the player's queue gets the tracks. */
@RunWith(RobolectricTestRunner.class)
public class QueueActionsTest {

    /**
     * Shared by the tests that open the home page; the QueueEditor test does not use it.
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

    /**
     * Gathers the ids of the player's queue in queue order.
     */
    private static List<String> queuedIds() {
        List<String> ids = new ArrayList<>();
        for (QueueItem item : PlayerManager.getInstance().getQueue()) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void anAlbumAddedToTheQueueBringsItsTracks() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        JukeboxHost.connect();
        Album album = new Album();
        album.albumId = "21";
        // Entry 37: add the album at the end of the queue.
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(37, album));
        // Waits for a non-empty queue first, then compares the whole list, so a failure shows the
        // order that was found.
        assertTrue(HomeHost.waitUntil(() -> !queuedIds().isEmpty()));
        assertEquals("[301, 302, 303]", queuedIds().toString());
    }

    @Test
    public void aTrackAddedNextJoinsTheQueue() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        JukeboxHost.connect();
        Track track = new Track();
        track.id = "312";
        // Entry 36: play the track after the current one.
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(36, new Object[]{track, AlbumPageFactory.createAlbumPage("22")}));
        // Only membership is checked, not where in the queue the track lands.
        assertTrue(HomeHost.waitUntil(() -> queuedIds().contains("312")));
    }

    @Test
    public void aShuffledQueueTurnedBackGetsItsOrderBack() {
        QueueEditor editor = new QueueEditor();
        List<PlayableTrack> tracks = new ArrayList<>();
        for (String id : new String[]{"1", "2", "3", "4"}) {
            // Four tracks with ids "1" to "4", so the original order is easy to compare
            // afterwards.
            tracks.add(new PlayableTrackImpl("track", id, null));
        }
        // Play the third track of the list, shuffled; then shuffle is turned off.
        QueueEditConfig config = QueueEditConfig.replace();
        config.playPosition = 2;
        config.shuffle = true;
        // The index that apply returns becomes the current index before shuffle is turned off.
        editor.setCurrentIndex(editor.apply(tracks, null, config));
        editor.setShuffled(false);
        List<String> ids = new ArrayList<>();
        for (QueueTrack entry : editor.getEntries()) {
            ids.add(entry.getId());
        }
        // With shuffle off, the entries return to the list's order, 1 to 4.
        assertEquals("[1, 2, 3, 4]", ids.toString());
        // Current index 2 points again at track "3", the one that was played.
        assertEquals(2, editor.getCurrentIndex());
    }
}
