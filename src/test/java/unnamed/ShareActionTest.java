/*
 * Checks that sharing an album through menu entry 9 starts the system chooser. The chooser wraps a
 * send intent aimed at the one app registered for shared text, whose text ends with the album
 * link.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/** Sharing an item from the host's menu: the system chooser with the item's link. */
@RunWith(RobolectricTestRunner.class)
public class ShareActionTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick any free port.
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void sharingAnAlbumOffersItsLinkToTheSharingApps() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        // One app on the device takes shared text.
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "org.example.notes";
        notes.activityInfo.name = "org.example.notes.ShareActivity";
        notes.filter = new IntentFilter(Intent.ACTION_SEND);
        // Robolectric's package manager knows no apps by default, so this one entry becomes the
        // only match for plain-text sends.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), notes);

        Album album = new Album();
        album.albumId = "21";
        // Entry 9: share the album.
        home.onContextMenuEntryClicked(home, new ContextMenuEntry(9, album));

        // The chooser is what the activity starts; the send intent itself sits inside it.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The inner intent names that app's package, the only one registered.
        assertEquals("org.example.notes", send.getComponent().getPackageName());
        // The shared text is passed as the failure message, so a wrong link shows in full.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/album/21"));
    }
}
