/*
 * Drives TrialEndActivity under Robolectric against a local ApiServer and checks the AlertDialog
 * that its TrialEndDialogFragment shows. It covers the server's title, message and button texts,
 * the built-in texts with a retry button when the server cannot be reached, and the payment page
 * that the positive button opens. One server is started before all tests and shared by them. Each
 * test goes through openTrialEnd, which points the app at a server with AppHost.prepare and then
 * polls the main looper until the fragment appears.
 */
package com.garlemex.feature.trialend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import com.garlemex.android.ui.activity.WebViewDialogActivity;
import com.garlemex.core.data.model.policy.LicenceParser;
import deezer.android.app.AppHost;
import unnamed.FormattedText;
import unnamed.LoginManager;
import unnamed.OfferTrigger;
import unnamed.SessionManager2;
import unnamed.TrialEndDialogFragment;

/** The trial-end screen shows the texts the server gives for its origins. */
@RunWith(RobolectricTestRunner.class)
public class TrialEndActivityTest {

    /**
     * Shared by every test in the class, from startServer to stopServer, so no test may stop it.
     */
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
    public void showsTheServersTrialEndTexts() throws Exception {
        AlertDialog dialog = openTrialEnd(server);
        // The title is found by the support library's alertTitle id, since the dialog is the
        // support AlertDialog.
        assertEquals("Your free weeks are over", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Keep every song without breaks for a small monthly fee.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Keep listening", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Go on for free", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void unreachableServerShowsTheBuiltInTextsWithRetry() throws Exception {
        // A server started and stopped at once leaves an address that nothing answers on, so the
        // app's calls to it fail.
        ApiServer gone = ApiServer.start(0);
        gone.stop();
        AlertDialog dialog = openTrialEnd(gone);
        // Without the server's texts, the dialog shows the localized text for the key
        // title.trial.end and makes the neutral retry button visible.
        assertEquals(FormattedText.of("title.trial.end").toString(),
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

        // The server is reachable again: the retry shows its texts in place of the built-in ones.
        AppHost.prepare(server);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Retry replaces the dialog, so the loop idles the main looper until ShadowDialog reports
        // a newer one. It runs at most 500 rounds of 20 ms, about 10 s. If no new dialog appears,
        // the check below reads the old built-in title and fails.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == dialog; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Your free weeks are over", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void subscribeOpensThePaymentPageForTheTrialEndWhenTheLicenceAllowsPurchase() throws Exception {
        AlertDialog dialog = openTrialEnd(server);
        // The stand-in's licence forbids purchase; the test gives the right a licence would give.
        LicenceParser.Result rights = new LicenceParser.Result();
        // The right is written straight into the session's licence before the click, because the
        // positive button is expected to open the payment page only when purchase is allowed.
        rights.canSubscribe = true;
        SessionManager2.getLicence().update(RuntimeEnvironment.getApplication(), rights, true, 0L);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work that starts the page before the started-activity queue is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewDialogActivity.class.getName(), page.getComponent().getClassName());
        // The URL must carry the session id and the trial-end offer's origin code; the whole URL
        // is the failure message.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains(
                "/payment/?sid=" + LoginManager.sessionId + "&origin=" + OfferTrigger.TRIAL_END.origin.getCode()));
    }

    /** Opens the trial-end screen against the server and returns the dialog it shows. */
    private static AlertDialog openTrialEnd(ApiServer apiServer) throws InterruptedException {
        AppHost.prepare(apiServer);
        TrialEndActivity activity = Robolectric.buildActivity(TrialEndActivity.class).setup().get();
        DialogFragment shown = null;
        // The fragment is added only after work that can finish off the main thread, so the loop
        // idles the looper and sleeps 20 ms per round. After 500 rounds, about 10 s, assertNotNull
        // fails.
        for (int i = 0; i < 500 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TrialEndDialogFragment.TAG);
            Thread.sleep(20);
        }
        assertNotNull(shown);
        // The cast lets callers read the buttons with the DialogInterface constants.
        return (AlertDialog) shown.getDialog();
    }
}
