package com.garlemex.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import deezer.android.app.AppHost;
import unnamed.Credentials;
import unnamed.SessionManager2;

/**
 * The blocking relog screen: it logs in again while showing its loading view, shows the error
 * with a retry button when the login fails, and retrying logs in again.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockingRelogActivityTest {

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
    public void aFailedRelogShowsTheRetryViewAndRetryLogsInAgain() throws Exception {
        AppHost.launch(server);
        // The stored login, as the login screen leaves it; the server refuses it (see
        // LoginPageActivityTest: the body cannot name its fields).
        Credentials credentials = SessionManager2.getCredentials();
        credentials.email = server.seededEmail();
        credentials.login = "not-the-password";
        credentials.arl = "";
        BlockingRelogActivity relog = Robolectric.buildActivity(BlockingRelogActivity.class).setup().get();
        View retry = relog.findViewById(2131755502);
        View panel = relog.findViewById(2131755499);
        waitUntilShown(panel);
        assertEquals(View.GONE, relog.findViewById(2131755496).getVisibility());
        int logins = Collections.frequency(server.methods(), "mobile_userAuth");

        retry.performClick();
        assertEquals(View.VISIBLE, relog.findViewById(2131755496).getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
        waitUntilShown(panel);
        assertEquals(logins + 1, Collections.frequency(server.methods(), "mobile_userAuth"));
    }

    private static void waitUntilShown(View view) throws InterruptedException {
        for (int i = 0; i < 300 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
