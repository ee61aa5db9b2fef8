/*
 * Adds radio 81 to the favourite radios and then removes it through two context menu entries.
 * After each step it waits for the confirmation toast, built from the same FormattedText key and
 * the radio's title, and then checks how many favourites are fetched for user 1001.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Adding a radio to the favourite radios from the host's menu, and removing it. */
@RunWith(RobolectricTestRunner.class)
public class RadioActionsTest {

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

    /** How many favourite radios the app loads for the user. */
    private static int favouriteRadios() {
        // blockingFirst waits for the first emission of the favourites query and takes its count.
        return BaseApplication.getApp(org.robolectric.RuntimeEnvironment.getApplication()).sessionComponent
                .getThemeRadioService().fetchUserFavourites("1001", true).blockingFirst().getCount();
    }

    @Test
    public void aRadioJoinsTheFavouriteRadiosUntilRemoved() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        RadioMix radio = new RadioMix("81");
        radio.title = "Drift Radio";
        // Entry 52: add the radio to the favourites; entry 53: remove it.
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(52, radio));
        // The expected toast is formatted from the same key with the title filled in, so it
        // matches whatever language is loaded.
        String added = FormattedText.of("toast.library.radio.added", new String[]{radio.title}).toString();
        // Polls the latest toast, since the add completes after the menu entry returns.
        assertTrue(HomeHost.waitUntil(() -> added.equals(ShadowToast.getTextOfLatestToast())));
        // The count is read only after the toast, so the add has finished.
        assertEquals(1, favouriteRadios());

        home.onContextMenuEntryClicked(home, new ContextMenuEntry(53, radio));
        String removed = FormattedText.of("toast.library.radio.removed", new String[]{radio.title}).toString();
        assertTrue(HomeHost.waitUntil(() -> removed.equals(ShadowToast.getTextOfLatestToast())));
        // After removal, the favourites count falls back to zero.
        assertEquals(0, favouriteRadios());
    }
}
