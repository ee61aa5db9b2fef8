/*
 * Drives follow and unfollow actions through the home activity's context-menu handler against one
 * server that the whole class shares. For a show, it checks that the cached model's favorite flag
 * turns on with a success toast and turns off again, and that the server records the delete call.
 * For a user, it checks that the id appears in a freshly fetched followings list and is gone after
 * the unfollow call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import deezer.android.app.R;

/** Following and unfollowing a show or another user from the host's menu. */
@RunWith(RobolectricTestRunner.class)
public class FollowActionsTest {

    private static ApiServer server;

    /**
     * Started once before the class and stopped once after it, so both tests talk to the same
     * server.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aShowIsFollowedThenUnfollowed() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        Show show = FavoriteTalkShowController.getCachedTalkShow("61");
        // Entry 44: follow the show; entry 45: unfollow it.
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(44, show));
        // The click returns before the follow completes, so the flag is polled until it turns true
        // instead of being read once.
        assertTrue(HomeHost.waitUntil(() -> show.favorite));
        // The expected toast text is built from the same translation key with the show's title as
        // its only argument, so the check follows the current strings.
        assertEquals(FormattedText.of("toast.library.show.add.success", new String[]{show.title}).toString(),
                ShadowToast.getTextOfLatestToast());
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(45, show));
        assertTrue(HomeHost.waitUntil(() -> !show.favorite));
        assertTrue(server.methods().contains("show.deleteFavorite"));
    }

    @Test
    public void aFollowedUserIsAmongTheFollowingsUntilUnfollowed() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        // Entry 48: follow the user; entry 49: unfollow.
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(48, "1002"));
        assertTrue(HomeHost.waitUntil(() -> followings().contains("1002")));
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(49, "1002"));
        // Waiting until the server has recorded the unfollow call means the single followings read
        // below happens after the server has handled it.
        assertTrue(HomeHost.waitUntil(() -> server.methods().contains("friend.unfollow")));
        assertFalse(followings().contains("1002"));
    }

    /** The ids of the users the logged user follows, as the app loads them. */
    private static List<String> followings() {
        List<String> ids = new ArrayList<>();
        // Reads the first page (offset 0, up to 50 entries) for user "1001" with no cache, so a
        // list cached before the follow cannot hide the change; blockingSubscribe fills ids before
        // the method returns.
        AppServices.getServiceContainer().queueManager.fetchPagedResult("1001", 0, 50, CachePolicy.noCache())
                .blockingSubscribe(users -> {
                    for (UserProfileModel user : users) {
                        ids.add(user.getTitle());
                    }
                });

        return ids;
    }
}
