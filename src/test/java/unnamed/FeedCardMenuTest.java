/*
 * Opens the feed, finds the album card's row and taps its menu button. It then picks the "go to
 * album" action by its localized title and launches the activity that action requests. The test
 * checks the album page that opens carries the album's title in its header. A 3000dp screen height
 * lets the list lay the card out without scrolling.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import deezer.android.app.R;

/** The context menu of a card of the feed: a tap on its menu button, then one of its actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class FeedCardMenuTest {

    /**
     * One server is shared by the test in this class and stopped after it.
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
    public void goToAlbumFromAnAlbumCardsMenuOpensTheAlbumPage() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The feed's card of the album "Tidepool Radio" by Quillon Bay.
        HomeHost.waitForText(home, "by Quillon Bay");
        // The search starts at the window's decor view because the feed list sits inside nested
        // fragments.
        ListView list = feedList(home.getWindow().getDecorView());
        View row = HomeHost.findText(list, "by Quillon Bay");
        // Climbs from the text view to the row that is a direct child of the list, where the menu
        // button can be found.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // The card's menu button shows (it has an image) and opens the card's menu.
        View menuButton = row.findViewById(R.id.feed_card_overflow);
        // A button of zero width would not be a real visible target for the tap.
        assertTrue(menuButton.isShown() && menuButton.getWidth() > 0);
        menuButton.performClick();

        // The tap shows the menu as the latest dialog.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The wanted action is found by its localized title, so the test does not depend on menu
        // order.
        String title = FormattedText.of("action.album.goto").toString();
        int index = -1;
        // If several entries match, the last one wins; if none does, `index` stays -1.
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            if (title.equals(String.valueOf(menu.getListView().getItemAtPosition(i)))) {
                index = i;
            }
        }
        shadowOf(menu.getListView()).performItemClick(index);

        // Robolectric records the started intent without launching it, so the activity is built
        // from the intent here.
        Intent opened = shadowOf(home).getNextStartedActivity();
        TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, opened).setup().get();
        // The shown page is the fragment in the tab bar's page container.
        View page = shown.getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages).getView();
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(page, "Tidepool Radio") != null));
        // The header title must be exactly the album name once the page has loaded.
        assertEquals("Tidepool Radio", ((TextView) page.findViewById(R.id.detail_header_title)).getText().toString());
    }

    /** The shown list view that holds the feed's cards. */
    private static ListView feedList(View view) {
        // A depth-first search that returns the first shown list view holding the card text;
        // hidden lists holding the same text are skipped.
        if (view instanceof ListView && view.isShown() && HomeHost.findText(view, "by Quillon Bay") != null) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = feedList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no shown list under this view holds the card.
        return null;
    }
}
