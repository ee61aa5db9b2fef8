/*
 * Plays the downloaded album 24 from its first track with a media player whose sources all last
 * 3000 ms. It lets the main looper run two seconds, stops playback, waits for the server to record
 * a listen, then opens the user's history link and expects a single row, "Sandglass". The server,
 * openLink and rowTitles come from LinkHost.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The profile's history section lists the tracks the user listened to, as they are logged. */
@RunWith(RobolectricTestRunner.class)
public class ProfileHistoryPageTest extends LinkHost {

    @Test
    public void theHistorySectionListsTheTracksListenedTo() throws Exception {
        // Set before playback so that the player prepares each source with a 3 s duration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        TabBarActivity home = HomeHost.openHome(server);
        JukeboxHost.connect();
        // The album is downloaded first so that SharedInstanceCache can give it as an OfflineAlbum
        // with tracks.
        DownloadPlaybackTest.downloadTheFeedsAlbum(home);
        OfflineAlbum album = SharedInstanceCache.getOrCreate("24");
        PlayerManager.getInstance().play(album.getTracks(), (PlayableTrack) album.getTracks().get(0),
                new AnalyticsEvent.AnalyticsEventBuilder(AnalyticsConstants.AnalyticsCategory.album_page, "24").build(), true);
        assertTrue(HomeHost.waitUntil(() -> PlayerManager.getInstance().getPlaybackState().getState()
                == PlaybackStateCompat.STATE_PLAYING));
        // Advances the main looper's clock by two seconds so that playback runs before the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Stopped, the listen is logged.
        PlayerManager.getInstance().stop();
        assertTrue(HomeHost.waitUntil(() -> !server.listens().isEmpty()));
        // The history path is built from the session's user id.
        RecyclerView list = (RecyclerView) openLink("/profile/" + SessionManager2.createSession().userId + "/history").getView();
        assertTrue(HomeHost.waitUntil(() -> !rowTitles(list).isEmpty()));
        // The string form of the titles pins exactly one row, in order.
        assertEquals("[Sandglass]", rowTitles(list).toString());
    }
}
