/*
 * Builds a bare activity holding an in-app web view, then attaches the script handler and a page
 * handler that records closing. It fires four script calls through the page-script helper. After
 * one main-looper idle it checks four results: the store link was started as an activity, the
 * not-installed answer was loaded back into the page, the back call closed the page, and the
 * console call reached the log.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garlemex.android.inapp.InAppWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The App Studio store page's bridge: script calls reach the handler under the names it gives. */
@RunWith(RobolectricTestRunner.class)
public class AppStudioJsHandlerTest {

    @Test
    public void storePageCallsReachTheHandler() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InAppWebView webView = new InAppWebView(activity, null);
        activity.setContentView(webView);
        AppStudioJsHandler handler = new AppStudioJsHandler(activity, webView);
        // A one-element array lets the anonymous page handler set a flag that the test reads
        // afterwards.
        boolean[] closed = {false};
        handler.pageLoader = new PageHandler() {
            @Override
            public void onReady() {
            }

            @Override
            public void onClosed() {
                closed[0] = true;
            }
        };
        PageScript.call(webView, null, "goToStore", "market://details?id=quiz.night");
        PageScript.call(webView, null, "initAppDetail", "quiz.night");
        PageScript.call(webView, null, "back");
        PageScript.call(webView, "console", "log", "page ready");
        // One idle runs any work the script calls queued on the main looper before the checks
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=quiz.night", opened.getDataString());
        // The app is not installed: the page is told so.
        assertEquals("javascript:appstudio.callback_initAppDetail(false)", shadowOf(webView).getLastLoadedUrl());
        assertTrue(closed[0]);
        // The page's console output goes to the app log.
        assertTrue(ShadowLog.getLogsForTag("LogWriter").stream().anyMatch(log -> "LOG JS: page ready".equals(log.msg)));
    }
}
