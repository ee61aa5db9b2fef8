/*
 * Drives the home screen's search tab against one server shared by every test in the class.
 * `search` opens the home screen, selects the fourth tab and submits a query through `submit`, and
 * `SearchResultTapTest` reuses it. Most tests wait for result text in `search_fragment_list` and
 * walk up from that text to its nearest clickable parent. After the click, Robolectric's record of
 * the next started activity shows which page the result opens. The server's method log, which
 * grows across tests, shows whether a search request was sent.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import apiserver.ApiServer;
import deezer.android.app.R;

/** The search tab: a query sent to the stand-in's search and the results it lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchTabTest {

    /**
     * The field is static, so its call log holds the calls of earlier tests too. Tests that
     * inspect calls therefore look only past a count taken beforehand.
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
    public void searchingACatalogueWordListsTheAlbumAndItsTrack() throws Exception {
        TabBarActivity home = search(server, "harbour");
        // Looked for in the results list: the home page behind the tab also names the album.
        View results = home.findViewById(R.id.search_fragment_list);
        // Results arrive asynchronously, so the first title is waited for; the album title is then
        // checked directly.
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(results, "Lantern Oil") != null));
        assertTrue(HomeHost.findText(results, "Harbour of Small Lights") != null);

        // A tap on a result opens its page.
        View row = HomeHost.findText(home.getWindow().getDecorView(), "Lantern Oil");
        // The matched text view itself is not clickable, so the click goes to the first ancestor
        // that is.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        // The track's row names its artist under its title.
        assertTrue(HomeHost.findText(row, "The Paper Lanterns") != null);
        row.performClick();
        // The click starts a new activity rather than changing the page in place, so the intent is
        // read from the shadow.
        Intent opened = shadowOf(home).getNextStartedActivity();
        // The intent is passed as the failure message so a mismatch shows its whole data.
        assertTrue(String.valueOf(opened), opened.getDataString().endsWith("/track/302"));
    }

    @Test
    public void aBlankQuerySendsNoSearchAndKeepsTheTrends() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // The trends are listed before any query; "tidepool" is one of them.
        List<String> trends = HomeHost.waitForText(home, "tidepool");
        assertTrue(trends.toString(), trends.contains("tidepool"));
        // Only the calls made after this count are checked for search requests.
        int sent = server.methods().size();
        // The query is whitespace only.
        submit(home, "   ");
        // A search sent shows the loading message at once and goes to the stand-in.
        assertFalse(((TextView) home.findViewById(R.id.search_fragment_message)).isShown());
        // The fixed pause gives an asynchronous search time to be sent, so the later check for no
        // request cannot pass too early.
        Thread.sleep(500);
        List<String> texts = HomeHost.waitForText(home, "tidepool");
        assertTrue(texts.toString(), texts.contains("tidepool"));
        // None of the loading, network-error or no-results messages may replace the trends.
        for (String message : new String[]{"message.loading", "message.error.network", "message.search.noresults"}) {
            assertFalse(texts.toString(), texts.contains(CurrentLanguageHolder.getString(message)));
        }
        List<String> methods = server.methods();
        // The check covers only calls made after `sent`. Neither the search call nor the
        // suggestion call may appear there.
        assertFalse(methods.toString(), methods.subList(sent, methods.size()).stream()
                .anyMatch(method -> method.equals("search_music") || method.equals("mobile_suggest")));
    }

    @Test
    public void aTappedTrendIsSearched() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        View results = home.findViewById(R.id.search_fragment_list);
        // Before any query, "lantern" appears as a trend in the same list view that later holds
        // results.
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(results, "lantern") != null));
        View trend = HomeHost.findText(results, "lantern");
        while (!trend.isClickable()) {
            trend = (View) trend.getParent();
        }
        trend.performClick();
        // Tapping the trend runs it as a query, so its result "Lantern Oil" shows in the same
        // list.
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(results, "Lantern Oil") != null));
    }

    @Test
    public void theAlbumFilterListsOnlyAlbums() throws Exception {
        TabBarActivity home = search(server, "harbour");
        // The filter is changed only once the sectioned results are on screen.
        HomeHost.waitForText(home, "View all tracks");
        ((Spinner) home.findViewById(R.id.search_fragment_filters)).setSelection(1);
        // The filtered list replaces the sections ("View all" rows); looked for in the results list
        // (the home page behind the tab names the album too): the album, no track, no error message.
        View results = home.findViewById(R.id.search_fragment_list);
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(results, "View all") == null
                && HomeHost.findText(results, "Harbour of Small Lights") != null));
        // The track is absent, so the list holds albums only.
        assertTrue(HomeHost.findText(results, "Lantern Oil") == null);
        assertFalse(((TextView) home.findViewById(R.id.search_fragment_message)).isShown());
    }

    @Test
    public void aListenersNameListsTheUserWhoseRowOpensTheProfile() throws Exception {
        TabBarActivity home = search(server, "neighbour");
        View results = home.findViewById(R.id.search_fragment_list);
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(results, "Bench Neighbour") != null));
        // The user filter lists the user too (it showed "no results"), and its row opens the profile.
        ((Spinner) home.findViewById(R.id.search_fragment_filters)).setSelection(7);
        // Both conditions are checked in one wait, so it passes only once the filtered list has
        // replaced the sections.
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(results, "View all") == null
                && HomeHost.findText(results, "Bench Neighbour") != null));
        assertFalse(((TextView) home.findViewById(R.id.search_fragment_message)).isShown());

        View row = HomeHost.findText(results, "Bench Neighbour");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // The user row's link ends in the user's id, 1002.
        assertTrue(String.valueOf(opened), opened.getDataString().endsWith("/profile/1002"));
    }

    @Test
    public void aSecondSearchListsItsOwnMatchesNotTheFirsts() throws Exception {
        TabBarActivity home = search(server, "harbour");
        View results = home.findViewById(R.id.search_fragment_list);
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(results, "Lantern Oil") != null));
        // The second query is submitted on the same activity, so it reuses the list that still
        // holds the first results.
        submit(home, "neighbour");
        // The wait requires the new match and the absence of "Lantern Oil", so first results left
        // in the list make it fail.
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(results, "Bench Neighbour") != null
                && HomeHost.findText(results, "Lantern Oil") == null));
    }

    @Test
    public void aShowResultShowsItsTitleAndOpensTheShowAndNoMatchSaysSo() throws Exception {
        TabBarActivity home = search(server, "tinkerers");
        View results = home.findViewById(R.id.search_fragment_list);
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(results, "The Tinkerers' Hour") != null));
        View row = HomeHost.findText(results, "The Tinkerers' Hour");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // A show result links to "/show/<id>", here 61.
        assertTrue(String.valueOf(opened), opened.getDataString().endsWith("/show/61"));

        // A query with no match. The message view must then show the localized no-results text.
        submit(home, "zzyzx");
        TextView message = home.findViewById(R.id.search_fragment_message);
        assertTrue(HomeHost.waitUntil(() -> message.isShown()
                && FormattedText.of("message.search.noresults").toString().equals(message.getText().toString())));
    }

    /**
     * The `SearchManager` shadow applies only to this test.
     */
    @Test
    @Config(shadows = SearchService.class)
    public void aSubmittedSearchIsListedAmongTheRecentSearchesOnceTheQueryIsCleared() throws Exception {
        TabBarActivity home = search(server, "harbour");
        View results = home.findViewById(R.id.search_fragment_list);
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(results, "Lantern Oil") != null));
        ((EditText) home.findViewById(R.id.search_fragment_query)).setText("");
        // Once the query is cleared, the list shows recent searches, and "harbour" is among them.
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(results, "harbour") != null));
    }

    /** The system's search service, which the host lacks: the activity's searchable settings. */
    @Implements(SearchManager.class)
    public static class SearchService {
        /**
         * `GET_META_DATA` makes the package manager load the activity's meta-data, from which the
         * searchable settings are read.
         */
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName activity) throws Exception {
            Context app = RuntimeEnvironment.getApplication();
            return SearchableInfo.getActivityMetaData(app,
                    app.getPackageManager().getActivityInfo(activity, PackageManager.GET_META_DATA), 0);
        }
    }

    /** Opens the home screen's search tab and searches the text, as the user types it. */
    static TabBarActivity search(ApiServer server, String text) throws Exception {
        // The tab is selected after the home screen is open, and the query is submitted only after
        // that.
        TabBarActivity home = HomeHost.openHome(server);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        submit(home, text);
        return home;
    }

    /**
     * `submit` returns without waiting, so callers wait for the results themselves.
     */
    static void submit(TabBarActivity home, String text) {
        EditText query = home.findViewById(R.id.search_fragment_query);
        query.setText(text);
        // Firing the IME search action runs the same listener the keyboard's search key would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
