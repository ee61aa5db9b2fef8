package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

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
        assertTrue(HomeHost.waitUntil(() -> show.favorite));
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
        // The followed user's profile counts the new follower among its fans.
        DeepLinkNavigator.Builder.from(home).parse("/profile/1002").navigate(false);
        TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View page = shown.getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages).getView();
        String fans = "Bench Neighbour\n" + FormattedText.of("title.fans") + ": 1";
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(page, fans) != null));
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(49, "1002"));
        assertTrue(HomeHost.waitUntil(() -> server.methods().contains("friend.unfollow")));
        assertFalse(followings().contains("1002"));
    }

    /** The ids of the users the logged user follows, as the app loads them. */
    private static List<String> followings() {
        List<String> ids = new ArrayList<>();
        AppServices.getServiceContainer().queueManager.fetchPagedResult("1001", 0, 50, CachePolicy.noCache())
                .blockingSubscribe(users -> {
                    for (AlbumModel user : users) {
                        ids.add(user.getTitle());
                    }
                });

        return ids;
    }
}
