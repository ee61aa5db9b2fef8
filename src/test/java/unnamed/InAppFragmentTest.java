/*
 * Launches the app with a prepared session, adds an InAppFragment for app "42", and drives its web
 * view with PageScript calls as the page's script would. One test checks that the loaded and
 * external-link calls keep the view visible and start a view intent for the given URL. The other
 * checks that the page loads from the local server with app_id 42, that favourite calls reach the
 * server and are answered back into the page, and that the title-bar button puts the app into the
 * user's app list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garlemex.android.inapp.InAppWebView;
import com.garlemex.feature.home.HomeHost;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import deezer.android.app.AppHost;

/** An App Studio page in its web view: the page's script calls reach the app through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class InAppFragmentTest {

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
    public void pageScriptCallsReachTheApp() throws Exception {
        FragmentActivity home = openApp();
        InAppWebView webView = home.findViewById(R.id.inapp_webview);
        PageScript.call(webView, null, "webviewLoaded", "{}");
        PageScript.call(webView, null, "externalLink", "{\"url\":\"market://details?id=quiz.night\"}");
        // Idling runs the UI work the two calls posted before the assertions read it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, webView.getVisibility());
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=quiz.night", opened.getDataString());
    }

    @Test
    public void appPageLoadsFromThisMachineAndItsBridgeAnswersThePagesFavourites() throws Exception {
        FragmentActivity home = openApp();
        InAppWebView webView = home.findViewById(R.id.inapp_webview);
        // The last URL the shadow web view was asked to load is the page, and its authority must
        // equal the server's host and port.
        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals(Uri.parse(server.baseUrl()).getAuthority(), page.getAuthority());
        assertEquals("http", page.getScheme());
        assertEquals("42", page.getQueryParameter("app_id"));

        PageScript.call(webView, "Deezer", "addFavorite", "{\"type\":\"album\",\"id\":\"22\"}");
        HomeHost.waitUntil(() -> server.methods().contains("mobile_addFavoriteAlbumAndGetFavorites"));
        PageScript.call(webView, "Deezer", "askFavorites", "{\"type\":\"album\"}");
        // The answer reaches the page as a loaded script URL, so the last loaded URL is polled
        // until it carries the favourites, including album 22 added just before.
        assertTrue(HomeHost.waitUntil(() -> shadowOf(webView).getLastLoadedUrl().contains("user.FAVORITES")));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("ids : ['22']"));

        // The title bar's button adds the app to the user's apps, which the app's list then holds.
        home.findViewById(R.id.app_title_bar_action).performClick();
        HomeHost.waitUntil(() -> server.methods().contains("application.addFavorite"));
        UserLogged user = SessionManager2.createSession();
        AppServices.getServiceContainer().favoriteAppsManager.loadItems(user, false);
        // loadItems completes asynchronously, so pendingCovers is polled until it is non-empty;
        // its first entry's description is the app's name.
        assertTrue(HomeHost.waitUntil(() -> user.pendingCovers != null && !user.pendingCovers.isEmpty()));
        assertEquals("Quiz Night", user.pendingCovers.get(0).description);
    }

    private static FragmentActivity openApp() throws Exception {
        // The session is prepared before launch so that the launched activity starts with it.
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        FragmentActivity home = (FragmentActivity) AppHost.launch(server);
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new InAppFragment("42", "Quiz Night", null, true, true)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }
}
