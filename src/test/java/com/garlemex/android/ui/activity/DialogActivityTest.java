/*
 * Checks that a login against an unreachable server ends in DialogActivity showing the network
 * error, and that its positive button finishes the activity and empties the dialog queue. The
 * helpers walk the view tree to find, click or fill views by their localized text or hint.
 */
package com.garlemex.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.CurrentLanguageHolder.getString;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import deezer.android.app.AppHost;
import unnamed.Dialogs;

/** The popup screen as the login starts it: a login without a reachable server shows the network error. */
@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    @Test
    public void aLoginWithoutTheServerQueuesTheNetworkErrorWhichDialogActivityShowsUntilItsButton() throws Exception {
        // The server is started and stopped at once, so the app points at an address where nothing
        // answers.
        ApiServer down = ApiServer.start(0);
        down.stop();
        Activity login = AppHost.launch(down);
        click(login.getWindow().getDecorView(), getString("action.login"));
        // Fields are matched by their localized hint, so these keys must resolve in the current
        // language.
        type(login.getWindow().getDecorView(), getString("form.label.email"), "new.listener@example.test");
        type(login.getWindow().getDecorView(), getString("form.label.password"), "green-hills-7");
        click(login.getWindow().getDecorView(), getString("action.login"));
        Intent popup = null;
        // Polls up to 300 times at 50 ms (about 15 s), idling the main looper each time so posted
        // work runs, until the app starts an activity.
        for (int i = 0; i < 300 && popup == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // If no activity was started within the loop, popup is still null and this line throws,
        // failing the test.
        assertEquals(DialogActivity.class.getName(), popup.getComponent().getClassName());

        DialogActivity dialogs = Robolectric.buildActivity(DialogActivity.class, popup).setup().get();
        // The looper is idled so the dialog queued for the activity gets shown before it is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertTrue(find(shown.getWindow().getDecorView(), getString("message.error.network")));
        ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click must both finish the activity and leave no dialog queued in Dialogs.
        assertTrue(dialogs.isFinishing());
        assertTrue(!Dialogs.hasDialogs());
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly. It returns at
     * the first hit.
     */
    private static boolean find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clicks each TextView whose text matches. The loop goes on over the siblings after a hit, so
     * several matching views would all be clicked, with the looper idled after each click.
     */
    private static void click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                click(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    /**
     * Sets the text of each EditText whose hint equals the given one. EditTexts without a hint are
     * skipped, which avoids a null toString.
     */
    private static void type(View v, String hint, String text) {
        if (v instanceof EditText && ((EditText) v).getHint() != null && hint.equals(((EditText) v).getHint().toString())) {
            ((EditText) v).setText(text);
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                type(((ViewGroup) v).getChildAt(i), hint, text);
            }
        }
    }
}
