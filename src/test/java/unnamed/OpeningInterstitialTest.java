package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garlemex.android.ui.activity.InterstitialAdActivity;

import java.io.IOException;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import apiserver.ApiServer;
import deezer.android.app.AppHost;

/**
 * The opening interstitial: with the gatekeep on, the home screen's resume asks AdManager, which
 * opens the interstitial screen once per return to the app on the unpaid licence.
 */
@RunWith(RobolectricTestRunner.class)
public class OpeningInterstitialTest {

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
    public void homeScreenOpensTheInterstitialOnceWhichClosesWithoutAnAd() throws Exception {
        Activity home = launchHome();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(InterstitialAdActivity.class.getName(), next.getComponent().getClassName());
        // The Smart stand-in has no ad: the screen closes and the interstitial is no longer showing.
        ActivityController<InterstitialAdActivity> interstitial =
                Robolectric.buildActivity(InterstitialAdActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interstitial.get().isFinishing());
        interstitial.destroy();
        assertEquals(false, AdManager.getInstance().interstitialShowing);

        // Another resume without leaving the app opens none; a return to the app opens it again.
        Activity again = AppHost.launch(server);
        assertNull(shadowOf(again).getNextStartedActivity());
        Intent back = shadowOf(launchHome()).getNextStartedActivity();
        assertEquals(InterstitialAdActivity.class.getName(), back.getComponent().getClassName());
    }

    private static Activity launchHome() throws Exception {
        // The unpaid licence keeps the display right: ads are shown.
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        AppServices.getServiceContainer().gatekeepManager.config.openingInterstitial = true;
        // Each launch comes back from the background, past the cooldown of an earlier showing.
        AdManager.getInstance().onChanged(false);
        ShadowSystemClock.advanceBy(Duration.ofMillis(AdManager.getInstance().rules.period + 1));
        return AppHost.launch(server);
    }
}
