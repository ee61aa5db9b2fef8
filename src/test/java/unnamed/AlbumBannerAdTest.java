/*
 * Opens the home screen against a local API server, requests the ad settings and waits until the
 * album banner entry is enabled. It then queues the banner element the banner view will answer
 * with. Next it navigates to album 21 by a deep link and builds the screen that link starts. Last,
 * it keeps scrolling the album list to its last item until a banner view turns up in the list's
 * view tree.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;
import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import deezer.android.app.R;

/** An album page's banner section shows the banner its ad network hands over. */
@RunWith(RobolectricTestRunner.class)
public class AlbumBannerAdTest {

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
    public void albumPageShowsTheBannerTheNetworkAnswers() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        // As the login does once the user is known: the settings turn the pages' banners on.
        AppServices.getServiceContainer().adsCoordinator.requestSettings();
        AdSettings albums = AdManager.getInstance().bannerAdManager.getEntry(AdSettingsByType.AdSettingsType.Album);
        // The settings answer arrives asynchronously, and this wait keeps the album page from
        // being built before the album entry is enabled.
        assertTrue(HomeHost.waitUntil(() -> albums.enabled));
        // The test's own banner, which the network's stand-in answers (it has none of its own).
        SASAdView.answerNextWith(new SASAdElement());
        DeepLinkNavigator.Builder.from(home).parse("/album/21").navigate(false);
        Intent opened = shadowOf(home).getNextStartedActivity();
        TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, opened).setup().get();
        View page = shown.getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages).getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.hero_page_list);
        // Each poll scrolls to the last adapter position, where the banner section is looked for,
        // so that the RecyclerView binds it as an attached child before the tree is searched.
        assertTrue(HomeHost.waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return hasBanner(list);
        }));
    }

    /**
     * Depth-first search of the view tree: true on the first banner view found, false once every
     * descendant has been checked; a view that is neither a banner nor a group ends its branch.
     */
    private static boolean hasBanner(View view) {
        if (view instanceof SASBannerView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasBanner(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
