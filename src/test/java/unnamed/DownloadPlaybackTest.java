/*
 * Checks that a track of an album downloaded from the feed's menu is played from its local file.
 * The static helper `downloadTheFeedsAlbum` is shared with other tests. It grants offline rights,
 * opens the feed, starts the download from the card menu and waits for the confirming toast. It
 * then writes audio URLs into the download database and refreshes until both tracks are
 * downloaded. The test records every data source the shadow media player opens and compares the
 * first one with the first track's file path.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.TabLayout;

import com.garlemex.core.data.model.policy.LicenceParser;
import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** An album downloaded from its menu on the feed plays from its files. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPlaybackTest extends LinkHost {

    @Test
    public void aDownloadedTrackPlaysFromItsFile() throws Exception {
        final List<DataSource> opened = new ArrayList<>();
        // Robolectric calls this provider for each data source a shadow MediaPlayer is given; it
        // records the source and reports a 3000 ms track with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        TabBarActivity home = HomeHost.openHome(server);
        JukeboxHost.connect();
        downloadTheFeedsAlbum(home);

        // Uses the same album id "24" that the helper downloaded, so the tracks carry the local
        // file paths.
        OfflineAlbum album = SharedInstanceCache.getOrCreate("24");
        PlayableTrack first = (PlayableTrack) album.getTracks().get(0);
        // The whole track list is queued with the first track as the starting point.
        PlayerManager.getInstance().play(album.getTracks(), first,
                new AnalyticsEvent.AnalyticsEventBuilder(AnalyticsConstants.AnalyticsCategory.album_page, "24").build(), true);
        // Waits until the provider has recorded a source, so `opened.get(0)` is the first one the
        // player opened.
        assertTrue(HomeHost.waitUntil(() -> !opened.isEmpty()));
        // A source built from a remote URL would not equal the one built from the file path, so
        // this fails if playback streams instead.
        assertEquals(DataSource.toDataSource(first.getFilePath()), opened.get(0));
    }

    /**
     * Downloads the feed's album "Tidepool Radio" (24) from its menu with the feed open, with the
     * offline right given as the licence would, and the stand-in's audio URLs handed to the
     * download where the stream key would have given them; returns the download repository.
     */
    static PagedContentRepository downloadTheFeedsAlbum(TabBarActivity home) throws Exception {
        // The rights are set directly on a fresh result and pushed into the session licence, in
        // place of parsing a licence.
        LicenceParser.Result rights = new LicenceParser.Result();
        rights.mod = true;
        rights.offline = true;
        SessionManager2.getLicence().update(RuntimeEnvironment.getApplication(), rights, true, 0L);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The card must be loaded before the menu action is sent.
        HomeHost.waitForText(home, "by Quillon Bay");
        Album album = new Album();
        album.albumId = "24";
        // Entry 5: download the album.
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(5, album));
        assertTrue(HomeHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(FormattedText.of("toast.library.album.added", "Tidepool Radio", "Quillon Bay").toString(),
                ShadowToast.getTextOfLatestToast());

        // Without the stream key the tracks have no URL to download from.
        PagedContentRepository downloads = BaseApplication.getCacheComponent(home).getPagedContentRepository();
        // Both tracks first sit as NOT_DOWNLOADED because they have no URL yet.
        assertTrue(HomeHost.waitUntil(() -> status(downloads).equals("[NOT_DOWNLOADED, NOT_DOWNLOADED]")));
        // Opens the app's own download database; mode 0 is private mode.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("offline_downloads.db", 0, null);
        for (MediaSource track : downloads.fetchTracks(null, null).blockingFirst()) {
            ContentValues url = new ContentValues();
            // For a track with id 7 this writes `<baseUrl>/media/7.mp3`.
            url.put("url", server.baseUrl() + "/media/" + track.getId() + ".mp3");
            db.update("tracks", url, "track_id = ?", new String[]{track.getId()});
        }
        db.close();
        // Refreshing makes the repository pick up the new URLs; the wait then expects both tracks
        // to reach DOWNLOADED.
        downloads.refresh();
        assertTrue(HomeHost.waitUntil(() -> status(downloads).equals("[DOWNLOADED, DOWNLOADED]")));
        return downloads;
    }

    /**
     * Joins the tracks' statuses in repository order through `List.toString`, e.g. "[DOWNLOADED,
     * DOWNLOADED]", so callers compare them as one string.
     */
    private static String status(PagedContentRepository downloads) {
        List<MediaSource.DownloadStatus> status = new ArrayList<>();
        for (MediaSource track : downloads.fetchTracks(null, null).blockingFirst()) {
            status.add(track.getStatus());
        }
        return status.toString();
    }
}
