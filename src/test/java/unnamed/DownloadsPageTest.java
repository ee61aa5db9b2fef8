/*
 * Downloads the feed's album with the shared helper, then opens the profile's downloads link and
 * expects exactly one row titled "Tidepool Radio".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.garlemex.feature.home.HomeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile's downloads section lists the downloaded albums. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsPageTest extends LinkHost {

    @Test
    public void theDownloadsListADownloadedAlbum() throws Exception {
        DownloadPlaybackTest.downloadTheFeedsAlbum(HomeHost.openHome(server));
        // The link is built from the current session's user id.
        RecyclerView list = (RecyclerView) openLink("/profile/" + SessionManager2.createSession().userId + "/downloads").getView();
        // Waits for one row before checking its title, since the list fills asynchronously.
        assertTrue(HomeHost.waitUntil(() -> rowTitles(list).size() == 1));
        assertEquals("[Tidepool Radio]", rowTitles(list).toString());
    }
}
