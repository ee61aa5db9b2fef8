/*
 * Connects a MediaBrowserCompat to DeezerMediaBrowserService, as a car host would, with a
 * logged-in session whose licence lacks on-demand playback. Before each test a fresh ApiServer is
 * started, a session token is stored and the app is launched through AppHost. The setup then
 * requests user data and waits until the API client object is replaced. The test connects,
 * subscribes to the root and reads the playback state through a MediaControllerCompat on the
 * browser's session token. runUntil is the shared wait.
 */
package com.garlemex.mediabrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import deezer.android.app.AppHost;
import unnamed.AppServices;
import unnamed.CurrentLanguageHolder;
import unnamed.HostConfig;
import unnamed.LoginManager;
import unnamed.SessionManager2;

/** The media browser service as a car host reaches it: connect, get the root, load its children. */
@RunWith(RobolectricTestRunner.class)
public class MediaBrowserServiceTest {

    /**
     * A new server for each test, stopped again after it.
     */
    private ApiServer server;

    @Before
    public void openHomeWithSession() throws Exception {
        server = ApiServer.start(0);
        // AppHost.launch looks for a stored user id, so the token has to be stored before launch
        // for a session to be created on the server.
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        AppHost.launch(server);
        // The session is completed by the answer to the app's user-data call.
        final HostConfig before = AppServices.getApiClient();
        LoginManager.requestUserData();
        runUntil(() -> AppServices.getApiClient() != before);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void withoutTheOnDemandRightTheCallerGetsTheRootThenTheErrorStateAndNoChildren() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One-element arrays let the anonymous callback and the lambda share a result that the
        // test thread then reads.
        final boolean[] connected = {false};
        MediaBrowserCompat browser = new MediaBrowserCompat(app, new ComponentName(app, DeezerMediaBrowserService.class),
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        connected[0] = true;
                    }
                }, null);
        browser.connect();
        // connect works asynchronously, and its callback runs only when the main looper is idled,
        // which runUntil does.
        runUntil(() -> connected[0]);
        assertEquals("__AUTO_ROOT__", browser.getRoot());

        final List<?>[] children = {null};
        browser.subscribe(browser.getRoot(), new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> items) {
                children[0] = items;
            }
        });
        runUntil(() -> children[0] != null);
        // The stand-in's licence grants no on-demand playback: the service says so in its session.
        assertTrue(children[0].isEmpty());
        // The controller reads the state the service published on its session: STATE_ERROR, with a
        // message that begins with the localized carplay.premiumplus.error.title text.
        PlaybackStateCompat state = new MediaControllerCompat(app, browser.getSessionToken()).getPlaybackState();
        assertEquals(PlaybackStateCompat.STATE_ERROR, state.getState());
        assertTrue(state.getErrorMessage().toString().startsWith(CurrentLanguageHolder.getString("carplay.premiumplus.error.title")));
    }

    /**
     * A boolean check for runUntil, written as a lambda at each call site.
     */
    interface Condition {
        boolean holds();
    }

    private static void runUntil(Condition condition) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 s.
        for (int i = 0; i < 400 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checked once more after the loop, so a condition that never holds fails the test instead
        // of passing quietly.
        assertTrue(condition.holds());
    }
}
