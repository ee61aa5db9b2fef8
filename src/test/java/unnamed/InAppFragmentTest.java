package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garlemex.android.inapp.InAppWebView;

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
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        FragmentActivity home = (FragmentActivity) AppHost.launch(server);
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new InAppFragment("42", "Quiz Night", null, true, true)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        InAppWebView webView = home.findViewById(R.id.inapp_webview);
        PageScript.call(webView, null, "webviewLoaded", "{}");
        PageScript.call(webView, null, "externalLink", "{\"url\":\"market://details?id=quiz.night\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, webView.getVisibility());
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=quiz.night", opened.getDataString());
    }
}
