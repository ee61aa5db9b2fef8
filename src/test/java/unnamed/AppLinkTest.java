/*
 * Checks deep links against a local API server, in a configuration with a 2000dp-tall screen. One
 * test resolves a browsable view intent for an album link to the launcher activity, runs the
 * launcher, follows the screen it starts and waits for the album title. The other navigates to the
 * search link from the home screen and checks which pager item the started screen selects.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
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
import org.robolectric.annotation.Config;

import apiserver.ApiServer;
import deezer.android.app.AppHost;
import deezer.android.app.R;

/** A link of the app opened from outside it (a browser, another app) shows its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AppLinkTest {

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
    public void anAppLinkFromOutsideOpensItsPageOverTheHomeScreen() throws Exception {
        HomeHost.openHome(server);
        Application app = AppHost.prepare(server);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLink.SCHEME + "://" + DeepLink.HOST + "/album/22"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks the manifest's intent filter: the browsable
        // category with the app's scheme and host has to pick the launcher activity.
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(LauncherActivity.class.getName(), target.activityInfo.name);

        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, view).setup().get();
        // The launcher does not show the page itself; it starts another screen, which is built
        // here from the started intent.
        Intent next = AppHost.nextStarted(launcher);
        TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, next).setup().get();
        View page = shown.getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages).getView();
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(page, "Kettle and Creek") != null));
        assertEquals("Kettle and Creek", ((TextView) page.findViewById(R.id.detail_header_title)).getText().toString());
    }

    @Test
    public void aTabLinkOpensItsTab() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        DeepLinkNavigator.Builder.from(home).parse("/search").navigate(false);
        TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Index 3 is the pager item the search link is expected to select.
        assertEquals(3, ((ViewPager) shown.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
