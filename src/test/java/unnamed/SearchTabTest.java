package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;
import deezer.android.app.R;

/** The search tab: a query sent to the stand-in's search and the results it lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchTabTest {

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
    public void searchingACatalogueWordListsTheAlbumAndItsTrack() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        EditText query = home.findViewById(R.id.search_fragment_query);
        query.setText("harbour");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> texts = HomeHost.waitForText(home, "Lantern Oil");
        assertTrue(texts.toString(), texts.toString().contains("Harbour of Small Lights"));
        assertTrue(texts.toString(), texts.toString().contains("Lantern Oil"));
    }

    @Test
    public void aBlankQuerySendsNoSearchAndKeepsTheTrends() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        List<String> trends = HomeHost.waitForText(home, "tidepool");
        assertTrue(trends.toString(), trends.contains("tidepool"));
        EditText query = home.findViewById(R.id.search_fragment_query);
        query.setText("   ");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search sent would show the loading message, then the stand-in's refusal as an error.
        List<String> texts = HomeHost.waitForText(home, "message.");
        assertTrue(texts.toString(), texts.contains("tidepool"));
        assertFalse(texts.toString(), texts.toString().contains("message."));
    }
}
