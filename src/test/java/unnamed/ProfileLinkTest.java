/*
 * Opens profile pages in two ways: through a context menu entry on a playlist whose owner is set
 * to user 1001, and through a deep link after the logged user follows 1002. Each test follows the
 * started intent by building a TabBarActivity and reading the page in its tab_bar_pages slot.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import deezer.android.app.R;

/** A user's profile page, opened by its link from the host's menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileLinkTest {

    /**
     * Shared by every test in the class, started and stopped once.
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
    public void aPlaylistOwnersProfileOpensAsAPageOverTheTabs() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        PlaylistViewModel playlist = OfflineCallbacks.getOrCreate("41");
        // The owner is set on the cached playlist object, so the menu entry has a profile to open.
        playlist.owner = UserProfile.getOrCreateProfile("1001");
        // Entry 59: open the playlist owner's profile.
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(59, playlist));

        // Takes the intent that the menu entry started, removing it from the shadow's queue.
        Intent opened = shadowOf(home).getNextStartedActivity();
        TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, opened).setup().get();
        View page = shown.getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages).getView();
        // Waits for the owner's name on the profile page.
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(page, "Sample Listener") != null));
    }

    @Test
    public void anotherUsersFollowersOpenAsAList() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        // Entry 48: the logged user follows user 1002.
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(48, "1002"));
        // Polls user 1001's list with CachePolicy.noCache() until it holds one entry, so the
        // follow is in place before the followers link is opened.
        assertTrue(HomeHost.waitUntil(() -> AppServices.getServiceContainer().queueManager
                .fetchPagedResult("1001", 0, 50, CachePolicy.noCache()).blockingFirst().size() == 1));
        DeepLinkNavigator.Builder.from(home).parse("/profile/1002/followers").navigate(false);

        Intent opened = shadowOf(home).getNextStartedActivity();
        TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, opened).setup().get();
        View page = shown.getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages).getView();
        RecyclerView list = page.findViewById(R.id.hero_page_list);
        // Waits for both the header name and exactly one row, so the row read below exists.
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(page, "Bench Neighbour") != null && list.getChildCount() == 1));
        UserProfileViewHolder row = (UserProfileViewHolder) list.getChildViewHolder(list.getChildAt(0));
        // The single follower row must be the logged user, 1001.
        assertEquals("1001", row.item.getTitle());
        // The followed user's header counts the follow.
        assertEquals("1", ((TextView) page.findViewById(R.id.profile_media_followers_count)).getText().toString());
    }
}
