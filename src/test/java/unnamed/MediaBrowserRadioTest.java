/*
 * Grants the on-demand right and connects a media browser client to the app's media browser
 * service. It checks that the client got the player's own session token, subscribes to the root's
 * radios child, and plays the first radio by media id through the player's transport controls.
 * Success shows as the player queue going from empty to non-empty. Callbacks write into
 * one-element arrays that HomeHost.waitUntil polls.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.mediabrowser.DeezerMediaBrowserService;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/**
 * The media browser service with the on-demand right (given by the test as the licence would): a
 * car host lists its radios and plays one through the player's session. A class of its own, as
 * the right stays with the licence for the next test.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaBrowserRadioTest {

    private ApiServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aHostListsTheRadiosAndPlaysOne() throws Exception {
        server = ApiServer.start(0);
        HomeHost.openHome(server);
        JukeboxHost.connect();
        PlaybackTest.grant(true);
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array is used because the anonymous callback cannot assign a captured
        // local. The wait lambda below reads the flag.
        final boolean[] connected = {false};
        MediaBrowserCompat browser = new MediaBrowserCompat(app, new ComponentName(app, DeezerMediaBrowserService.class),
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        connected[0] = true;
                    }
                }, null);
        browser.connect();
        assertTrue(HomeHost.waitUntil(() -> connected[0]));
        // The hosts drive the player's own session.
        JukeboxPresenter player = (JukeboxPresenter) PlayerManager.getPlayer();
        assertTrue(HomeHost.waitUntil(() -> player.sessionToken.equals(browser.getSessionToken())));

        final List<?>[] radios = {null};
        // The radios parent id is the root id with ":radios" appended.
        browser.subscribe(browser.getRoot() + ":radios", new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> items) {
                radios[0] = items;
            }
        });
        assertTrue(HomeHost.waitUntil(() -> radios[0] != null));
        assertFalse(radios[0].isEmpty());
        MediaBrowserCompat.MediaItem radio = (MediaBrowserCompat.MediaItem) radios[0].get(0);
        assertTrue(radio.isPlayable());

        // The queue starts empty, so the later non-empty queue can only come from the play call.
        assertTrue(PlayerManager.getInstance().getQueue().isEmpty());
        // No extras are passed, so the media id alone picks the radio.
        player.mediaController.getTransportControls().playFromMediaId(radio.getMediaId(), null);
        assertTrue(HomeHost.waitUntil(() -> !PlayerManager.getInstance().getQueue().isEmpty()));
    }
}
