/*
 * Starts a local API server for the class, launches the app with a session token and asks the ads
 * coordinator for its settings. It then waits on the main looper until the server's targeting
 * segment shows up. After that it checks that the server's values reached the global rules, the
 * album and artist banner entries, the native placement, the targeting params and the
 * rewarded-video setup.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import deezer.android.app.AppHost;

/** The ad settings the server gives reach the settings of each ad type. */
@RunWith(RobolectricTestRunner.class)
public class AdSettingsTest {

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
    public void serverSettingsReachEachAdType() throws Exception {
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        AppHost.launch(server);
        // As the login does once the user is known.
        AppServices.getServiceContainer().adsCoordinator.requestSettings();
        AdManager ads = AdManager.getInstance();
        // Polls up to 250 times, idling the main looper and sleeping 20 ms each round, so about 5
        // seconds at most. The segment targeting key shows the settings answer has been applied.
        // If it never appears, the loop just ends and the assertions below fail.
        for (int i = 0; i < 250 && !ads.targetingParams.containsKey("segment"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1201, ads.rules.smartAdSiteId);
        assertEquals(3600000L, ads.rules.period);
        AdSettings album = ads.bannerAdManager.getEntry(AdSettingsByType.AdSettingsType.Album);
        assertEquals(1202, album.smartAdSiteId);
        assertEquals(4000L, album.timeoutDelay);
        assertEquals(Arrays.asList("smartads", "inmobi"), album.sources);
        assertEquals(1202, ads.bannerAdManager.getEntry(AdSettingsByType.AdSettingsType.Artist).smartAdSiteId);
        assertEquals("placement-home", ads.nativeAdManager.config.facebookPlacementId);
        assertEquals("evening-listener", ads.targetingParams.get("segment"));
        // Rewarded video: its settings allow it, so the video SDK (a stand-in without ads) is set up.
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above lets any work still queued on the main looper run before the rewarded
        // manager's handle is checked.
        assertTrue(ads.rewardedAdManager.vunglePub != null);
    }
}
