/*
 * Drives the add-to-playlist flow, in which a context menu entry on the home activity starts a new
 * TabBarActivity whose page is the playlist picker. shownPage builds each started activity with
 * Robolectric and returns the view in its tab_bar_pages slot. createFromThePicker taps the create
 * row, types the name into the dialog, confirms it and follows the next started activity to the
 * new playlist's page. The tests check the new page's rows and that picking an existing playlist
 * sends "mobile_addSongsAndGetSongs", even when the picker is destroyed right after the pick.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import deezer.android.app.R;

/** Adding a track to a playlist from the host's menu: the playlist picker page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PlaylistCreationTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Follows the screen that {@code from} started and returns its page over the tabs. */
    private static View shownPage(TabBarActivity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call follows
        // the next activity that the given one started.
        Intent opened = shadowOf(from).getNextStartedActivity();
        // setup() runs the activity through create, start and resume, so its fragments and views
        // exist.
        TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, opened).setup().get();
        return shown.getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages).getView();
    }

    /**
     * Runs the menu entry, creates a playlist of the given name on the picker page it opens and
     * returns the new playlist's page that then opens.
     */
    private static View createFromThePicker(ContextMenuEntry entry, String name) throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        home.onContextMenuEntryClicked(home, entry);
        View picker = shownPage(home);
        // The picker's context is its hosting activity, which is the one that will start the new
        // playlist's page.
        TabBarActivity pickerHost = (TabBarActivity) picker.getContext();
        String create = CurrentLanguageHolder.getString("action.playlist.create");
        // The create row is matched by its localized label, and the wait covers the picker filling
        // in.
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(picker, create) != null));

        ((View) HomeHost.findText(picker, create).getParent()).performClick();
        // The latest dialog is the name prompt that the click on the create row opened.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(ask).getView()).setText(name);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent queued so that shownPage can still take it
        // with getNextStartedActivity.
        assertTrue(HomeHost.waitUntil(() -> shadowOf(pickerHost).peekNextStartedActivity() != null));
        return shownPage(pickerHost);
    }

    @Test
    public void aPlaylistCreatedForATrackShowsTheTrackOnItsPage() throws Exception {
        Track track = new Track();
        track.id = "302";
        // Entry 0: add the track to a playlist.
        View page = createFromThePicker(new ContextMenuEntry(0, track), "Bench Tunes");
        // scrolledRows gathers the rows of the new page, which must come to include the title
        // "Lantern Oil".
        assertTrue(HomeHost.waitUntil(() -> ContentPageTest.scrolledRows(page).contains("Lantern Oil")));
        // The header must carry the name typed into the dialog.
        assertEquals("Bench Tunes", ((TextView) page.findViewById(R.id.detail_header_title)).getText().toString());
    }

    @Test
    public void aPlaylistCreatedForAnAlbumGetsAllItsTracks() throws Exception {
        Album album = new Album();
        album.albumId = "21";
        // Entry 6: add the album's tracks to a playlist.
        View page = createFromThePicker(new ContextMenuEntry(6, album), "Harbour Copy");
        // Both titles must appear, so the playlist holds more than one of the album's tracks.
        assertTrue(HomeHost.waitUntil(() -> ContentPageTest.scrolledRows(page).containsAll(Arrays.asList("Seven Gulls", "Low Tide Waltz"))));
    }

    @Test
    public void aTrackPickedForOneOfTheUsersPlaylistsIsSentToIt() throws Exception {
        // Picks an existing playlist instead of creating one; no name dialog is involved.
        TabBarActivity home = HomeHost.openHome(server);
        Track track = new Track();
        track.id = "311";
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(0, track));
        View picker = shownPage(home);
        // The user's own playlists are listed under the create row.
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(picker, "Loved tracks") != null));

        HomeHost.findText(picker, "Loved tracks").performClick();
        // Only the method name the server recorded is checked, not the tracks it was sent.
        assertTrue(HomeHost.waitUntil(() -> server.methods().contains("mobile_addSongsAndGetSongs")));
    }

    @Test
    public void aPlaylistPickedJustBeforeThePageIsLeftStillGetsTheTrack() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        Track track = new Track();
        track.id = "312";
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(0, track));
        // The controller is kept, not just the activity, so the test can drive the picker's
        // lifecycle after the pick.
        ActivityController<TabBarActivity> shown = Robolectric.buildActivity(TabBarActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        View picker = shown.get().getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages).getView();
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(picker, "Loved tracks") != null));

        HomeHost.findText(picker, "Loved tracks").performClick();
        // The user goes back before the picked playlist's answer comes.
        shown.pause().stop().destroy();
        // The add request must still reach the server after the picker activity has been
        // destroyed.
        assertTrue(HomeHost.waitUntil(() -> server.methods().contains("mobile_addSongsAndGetSongs")));
    }
}
