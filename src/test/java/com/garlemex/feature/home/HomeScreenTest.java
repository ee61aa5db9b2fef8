/*
 * Drives the tab bar home through its tabs, new intents and back presses against an ApiServer
 * shared by the class. Where a test needs untouched or unreachable state, it starts a server of
 * its own. Each test opens home with HomeHost.openHome, waits on the main looper for texts or
 * conditions, then clicks views or selects tabs. Navigation is checked by reading the next started
 * activity from the Robolectric shadow, not by showing the new screen.
 */
package com.garlemex.feature.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.TransitionDrawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.garlemex.android.ui.recyclerview.widget.CardCoverView;

import com.garlemex.android.ui.widget.DeezerTab;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import apiserver.ApiServer;

import deezer.android.app.R;
import unnamed.CurrentLanguageHolder;
import unnamed.DeepLink;

/** The home shell: the tab bar opened with a session and its home page from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Shared by every test in the class; notifications read in one test stay read on it for the
     * others.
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
    public void homeTabShowsThePageSections() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        List<String> texts = HomeHost.waitForText(home, "New releases");
        // Passing texts.toString() as the message prints every collected text when the assertion
        // fails.
        assertTrue(texts.toString(), texts.contains("New releases"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Harbour of Small Lights", "The Paper Lanterns")));
        // The album's card shows its cover, loaded from the stand-in's image host.
        View card = (View) HomeHost.findText(home.getWindow().getDecorView(), "Harbour of Small Lights").getParent();
        // The cover sits inside the CardCoverView of the card that holds the album title.
        ImageView cover = ((CardCoverView) card.findViewById(R.id.search_card_cover)).getCover();
        // Only the faded-in form passes here: a TransitionDrawable whose layer at index 1 is the
        // loaded GlideBitmapDrawable.
        assertTrue(HomeHost.waitUntil(() -> cover.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) cover.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable));
    }

    @Test
    public void aGenreTileOpensItsChannelPage() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        HomeHost.waitForText(home, "New releases");
        // The genre tile may be below the fold, so the page list is scrolled row by row until the
        // text shows.
        TextView genre = HomeHost.scrollToText(home.getWindow().getDecorView(), "Fogwave");
        ((View) genre.getParent()).performClick();
        // The click on the tile's parent starts an activity. The shadow records the intent instead
        // of showing the screen.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened.getDataString().endsWith("/channels/1"));
        TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, opened).setup().get();
        View page = shown.getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages).getView();
        // The channel page loads asynchronously; its Albums heading showing means the page has
        // arrived.
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(page, "Albums") != null));
    }

    @Test
    public void tappingAPageItemOpensItsPage() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        // The wait is on the album title itself, so the card exists before its parent is clicked.
        HomeHost.waitForText(home, "Harbour of Small Lights");
        ((View) HomeHost.findText(home.getWindow().getDecorView(), "Harbour of Small Lights").getParent()).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // The intent's data ends with the album's path, so the click routed to album 21.
        assertTrue(String.valueOf(opened), opened.getDataString().endsWith("/album/21"));
    }

    @Test
    public void notificationsTabListsThemClearsTheBadgeAndOpensOne() throws Exception {
        // The notification centre takes the place of the feed under its developer feature flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings_store", Context.MODE_PRIVATE).edit()
                .putLong("feature_flags", 4L).commit();
        // commit() writes the flag synchronously, so it is stored before openHome starts the app.
        TabBarActivity home = HomeHost.openHome(server);
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Position 1 + 1 is the third tab, the one that holds the notification centre with the
        // flag set.
        tabs.getTabAt(1 + 1).select();
        List<String> texts = HomeHost.waitForText(home, "Kettle and Creek is out now");
        assertTrue(texts.toString(), texts.toString().contains("Kettle and Creek is out now"));
        assertTrue(texts.toString(), texts.toString().contains("Workshop Grooves was updated"));
        // The same third tab's custom view is a DeezerTab, which carries the unread count.
        final DeezerTab badge = (DeezerTab) tabs.getTabAt(2).getCustomView();
        // Opening the list must bring both the server's unread count and the tab's badge to zero
        // before the wait ends.
        assertTrue(HomeHost.waitUntil(() -> server.unreadNotifications() == 0 && badge.getBadgeCount() == 0));
        ((View) HomeHost.findText(home.getWindow().getDecorView(), "Kettle and Creek is out now").getParent()).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened.getDataString().endsWith("/album/22"));
        // The usage tracker logs the opening; the live client stand-in cannot send, so it is backed up.
        String backedUp = new String(Files.readAllBytes(new File(home.getFilesDir(), "backup_events").toPath()));
        // The backed-up file is read as raw text, and the check looks only for the quoted tokens
        // of a notification open event.
        assertTrue(backedUp, backedUp.contains("\"notification\"") && backedUp.contains("\"open\""));
    }

    @Test
    public void unreadBadgeShowsAtStartBeforeTheTabIsOpened() throws Exception {
        // A server of its own, so notifications read on the shared server in another test do not
        // lower the count.
        ApiServer fresh = ApiServer.start(0);
        try {
            TabBarActivity home = HomeHost.openHome(fresh);
            TabLayout tabs = home.findViewById(R.id.tab_layout);
            final DeezerTab badge = (DeezerTab) tabs.getTabAt(2).getCustomView();
            // The badge reaches 2 while the first tab stays selected, and the server still counts
            // 2 unread: showing the badge marked nothing read.
            assertTrue(HomeHost.waitUntil(() -> badge.getBadgeCount() == 2));
            assertEquals(0, tabs.getSelectedTabPosition());
            assertEquals(2, fresh.unreadNotifications());
        } finally {
            // Stopped in finally so that a failed assertion still shuts this server down.
            fresh.stop();
        }
    }

    @Test
    public void profileTabShowsTheUser() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The second tab shows the signed-in user's name once its data has loaded.
        List<String> texts = HomeHost.waitForText(home, "Sample Listener");
        assertTrue(texts.toString(), texts.toString().contains("Sample Listener"));
    }

    @Test
    public void feedTabShowsTheReleaseCardsAndATapOpensTheAlbum() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The home page behind the tab also names the albums: the card's own artist line is looked for.
        List<String> texts = HomeHost.waitForText(home, "by The Paper Lanterns");
        // contains on the list, not on its string form: the artist line must be a text view of its
        // own with exactly this text.
        assertTrue(texts.toString(), texts.contains("by The Paper Lanterns"));
        // A tap on that new-release card, of album 21, opens the album.
        View row = HomeHost.findText(home.getWindow().getDecorView(), "by The Paper Lanterns");
        // Climbs to the ListView's row so that the following searches stay within this one card.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        // The card names its album and its release date (12.04.2019, shown in the short US form).
        assertTrue(HomeHost.findText(row, "Harbour of Small Lights") != null);
        assertTrue(HomeHost.findText(row, "Released on 4/12/19") != null);
        // The click goes to the card's main layout, not to the row that holds it.
        row.findViewById(R.id.feedCardMainLayout).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertTrue(opened.getDataString(), opened.getDataString().endsWith("/album/21"));
    }

    @Test
    public void pageThatCannotBeLoadedShowsTheNetworkError() throws Exception {
        // Started and stopped at once, so the app's requests to it fail and the page shows its
        // network error.
        ApiServer down = ApiServer.start(0);
        down.stop();
        TabBarActivity home = HomeHost.openHome(down);
        // The expected message is read from the app's string table in the current language, so it
        // matches whatever the page shows.
        String error = CurrentLanguageHolder.getString("message.error.network");
        List<String> texts = HomeHost.waitForText(home, error);
        assertTrue(texts.toString(), texts.contains(error));
    }

    @Test
    public void backGoesToTheRootTabThenLeaves() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // The wait's result is not checked. If type 3 were never reached, the assertions after the
        // back presses would fail instead.
        HomeHost.waitUntil(() -> home.getCurrentTabType() == 3);
        home.onBackPressed();
        // The first back press returns to the root tab type 0 and does not finish the activity.
        assertEquals(0, home.getCurrentTabType());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // A back press on the root tab leaves, so the activity finishes.
        assertTrue(home.isFinishing());
    }

    @Test
    public void backLeavesAPageOpenedOverAnotherTab() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        HomeHost.waitUntil(() -> home.getCurrentTabType() == 3);
        // A deep link to charts opens a page over the current tab, which adds one back stack
        // entry.
        newIntent(home, new Intent().setData(Uri.parse(DeepLink.SCHEME + "://" + DeepLink.HOST + "/charts")));
        // Applies the pending fragment commit now so that the back stack count is current.
        home.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
        home.onBackPressed();
        home.getSupportFragmentManager().executePendingTransactions();
        // Back pops the page, and the tab that was under it, type 3, stays current.
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(3, home.getCurrentTabType());
    }

    @Test
    public void intentsSelectTheirTab() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        newIntent(home, new Intent(Intent.ACTION_SEARCH));
        // A search intent switches to tab type 3; a tab extra then selects its own type.
        assertEquals(3, home.getCurrentTabType());
        newIntent(home, new Intent().putExtra("tab", 4));
        assertEquals(4, home.getCurrentTabType());
        // A tab type the bar does not have leaves the current tab.
        newIntent(home, new Intent().putExtra("tab", 9));
        assertEquals(4, home.getCurrentTabType());
    }

    private static void newIntent(TabBarActivity home, Intent intent) throws InterruptedException {
        // onNewIntent is protected in Activity, so it is called through reflection, as for an
        // intent delivered to a running activity.
        ReflectionHelpers.callInstanceMethod(home, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        // A condition that is always true returns after exactly one idle of the main looper, which
        // runs what the intent posted.
        HomeHost.waitUntil(() -> true);
    }
}
