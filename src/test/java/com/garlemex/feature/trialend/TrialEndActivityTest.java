package com.garlemex.feature.trialend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import deezer.android.app.AppHost;
import unnamed.TrialEndDialogFragment;

/** The trial-end screen shows the texts the server gives for its origins. */
@RunWith(RobolectricTestRunner.class)
public class TrialEndActivityTest {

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
        AppHost.prepare(server);
        TrialEndActivity activity = Robolectric.buildActivity(TrialEndActivity.class).setup().get();
        DialogFragment shown = null;
        for (int i = 0; i < 250 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TrialEndDialogFragment.TAG);
            Thread.sleep(20);
        }
        assertNotNull(shown);
        AlertDialog dialog = (AlertDialog) shown.getDialog();
        assertEquals("Your free weeks are over", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Keep every song without breaks for a small monthly fee.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Keep listening", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Go on for free", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }
}
