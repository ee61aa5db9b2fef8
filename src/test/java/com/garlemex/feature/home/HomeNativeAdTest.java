package com.garlemex.feature.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.smartadserver.android.library.model.SASNativeAdElement;
import com.smartadserver.android.library.model.SASNativeAdManager;

import java.io.IOException;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import apiserver.ApiServer;
import unnamed.AppServices;

/** The home page's native ad section shows the ad the ad network answers once the ad settings arrive. */
@RunWith(RobolectricTestRunner.class)
public class HomeNativeAdTest {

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
    public void homeShowsTheNativeAdTheNetworkAnswers() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        HomeHost.waitForText(home, "New releases");
        // The test's own ad, which the network's stand-in answers (it has none of its own).
        SASNativeAdManager.answerNextWith(new SASNativeAdElement("Lantern Tea", "Brewed by the harbour", "Taste it"));
        // Past the native ads' load period.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // As the login does once the user is known: the settings turn the home's native ads on.
        AppServices.getServiceContainer().adsCoordinator.requestSettings();
        assertTrue(HomeHost.waitUntil(() -> HomeHost.scrollToText(home.getWindow().getDecorView(), "Lantern Tea") != null));
        assertNotNull(HomeHost.findText(home.getWindow().getDecorView(), "Brewed by the harbour"));
        assertNotNull(HomeHost.findText(home.getWindow().getDecorView(), "Taste it"));
    }
}
