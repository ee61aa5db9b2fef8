package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import apiserver.ApiServer;
import deezer.android.app.AppHost;

/**
 * Native ads of the home page: each network that fails hands on to the next one; every call and
 * failure goes to LogManager as a JSON event log line, which the server receives.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdWaterfallTest {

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
    public void failingNetworksFallThroughInOrderAndAreLogged() throws Exception {
        // The unpaid licence keeps the display right: ads are shown.
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        Activity home = AppHost.launch(server);
        AdCoordinator nativeAds = AdManager.getInstance().nativeAdManager;
        AppServices.getServiceContainer().adsCoordinator.requestSettings();
        waitFor(() -> nativeAds.config.enabled);
        // Past the load period, also of any load an earlier test of this process made.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));

        nativeAds.requestAds(home);
        waitFor(() -> !nativeAds.loading);

        // Smart, then InMobi, then Facebook were asked; none had an ad.
        assertEquals(3, nativeAds.loaderIndex);
        assertEquals(null, nativeAds.lastResponse);
        waitFor(() -> failures().size() == 3);
        assertEquals(Arrays.asList("SmartAd", "InMobi", "FB"), failures());
    }

    /** The networks whose native ad call failed, in the order the server received them. */
    private static List<String> failures() {
        List<String> servers = new ArrayList<>();
        for (ObjectNode line : server.eventLogs()) {
            if ("native_ads_home".equals(line.path("ad_type").asText()) && "call".equals(line.path("act").asText())
                    && !"OK".equals(line.path("status").asText())) {
                servers.add(line.path("ad_server").asText());
            }
        }
        return servers;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
