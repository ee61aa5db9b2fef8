package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import deezer.android.app.AppHost;

/** The subscribe buttons on the unpaid licence: the limit dialog, whose button opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class OfferDialogTest {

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
    public void restrictedLicenceGetsTheLimitDialogAndNoPaymentPage() throws Exception {
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        Activity home = AppHost.launch(server);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(home).clearNextStartedActivities();

        // As the profile's subscribe button does.
        AppStartup.showOfferDialog(home, OfferTrigger.WANT_TO_SUBSCRIBE_FROM_MYMUSIC_MENU);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(FormattedText.of("message.offer.limit").toString(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
