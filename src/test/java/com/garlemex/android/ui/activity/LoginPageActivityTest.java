/*
 * Drives the login screen through the text and hints it shows, looked up as localized strings
 * through CurrentLanguageHolder, against a per-class ApiServer. click and type find a view in the
 * decor view tree, act on it, then idle the main looper so posted work runs. waitFor polls for a
 * text while the login's requests run on other threads. The server's list of called methods shows
 * whether a request went out. find and findHint are package-visible, and other tests in this
 * package import them.
 */
package com.garlemex.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.CurrentLanguageHolder.getString;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import deezer.android.app.AppHost;
import unnamed.AppServices;

/**
 * The login screen the app opens without a session, driven through its forms against the stand-in
 * server. The e-mail login body names its fields by hidden strings (Util.KEY_*, empty by
 * decision), so the server cannot read the e-mail and password and answers every login with its
 * auth error.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPageActivityTest {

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
    public void emptyPasswordIsRefusedBeforeAnyRequestAndALoginShowsTheServersError() throws Exception {
        Activity login = AppHost.launch(server);
        // The first click with this label opens the login form, and later clicks with the same
        // label submit it.
        click(login, getString("action.login"));
        type(login, getString("form.label.email"), server.seededEmail());
        // Records how many calls the server has seen, so the later check can prove the empty
        // password sent no request.
        int calls = server.methods().size();
        click(login, getString("action.login"));
        // The form's error line shows the error's text.
        waitFor(login, "Enter your password");
        // The half-second pause gives any request that did go out time to reach the server before
        // the counts are compared.
        Thread.sleep(500);
        assertEquals(calls, server.methods().size());

        type(login, getString("form.label.password"), "not-the-password");
        click(login, getString("action.login"));
        waitFor(login, "USER_AUTH_ERROR");
        assertTrue(server.methods().contains("mobile_userAuth"));
        // A failed login must start no other activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signUpReportsATakenEmailThenCreatesTheAccountWhichTheEmailCheckThenFindsTaken() throws Exception {
        // The server's gatekeeper of an earlier session turned on the in-app sign-up.
        AppHost.prepare(server);
        // Turns on native registration before the launch, so the login screen offers the sign-up
        // form.
        AppServices.getServiceContainer().gatekeepManager.updateFromJson(
                new JSONObject("{\"native_reg_android\": true}"), false);
        Activity login = AppHost.launch(server);
        click(login, getString("action.signup"));
        type(login, getString("form.label.email"), server.seededEmail());
        type(login, getString("form.label.password"), "green-hills-7");
        type(login, getString("form.label.username"), "New listener");
        type(login, getString("form.label.age"), "30");
        click(login, getString("form.label.terms.accept"));
        click(login, getString("action.signup"));
        // The seeded address already has an account, so the form shows the taken-email error.
        waitFor(login, getString("form.error.email.alreadyused"));

        type(login, getString("form.label.email"), "new.listener@example.test");
        click(login, getString("action.signup"));
        // The new account is made; the login that follows cannot name its fields (see above).
        waitFor(login, "USER_AUTH_ERROR");
        // After the account is created, the taken-email error must have gone from the screen.
        assertNull(find(login.getWindow().getDecorView(), getString("form.error.email.alreadyused")));
        EditText email = findHint(login.getWindow().getDecorView(), getString("form.label.email"));
        // Calls the focus listener with hasFocus false, as if the user left the field, which runs
        // the e-mail check again; the new address now exists, so the error must come back.
        email.getOnFocusChangeListener().onFocusChange(email, false);
        waitFor(login, getString("form.error.email.alreadyused"));
        assertTrue(server.methods().contains("user_create"));
    }

    @Test
    public void forgotPasswordOpensTheResetPageForTheTypedEmail() throws Exception {
        Activity login = AppHost.launch(server);
        click(login, getString("action.login"));
        type(login, getString("form.label.email"), server.seededEmail());
        click(login, getString("action.password.forgot"));
        // Reads from the application's shadow instead of the login screen's.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewDialogActivity.class.getName(), page.getComponent().getClassName());
        // The typed address must reach the reset page as the url's default_email query parameter.
        assertEquals(server.seededEmail(), Uri.parse(page.getStringExtra("url")).getQueryParameter("default_email"));
    }

    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Uses the missing text as the failure message, so a failed lookup names the label it
        // wanted.
        assertNotNull(text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, String hint, String text) {
        // findHint returns null when no field has that hint, and the setText call then throws.
        findHint(activity.getWindow().getDecorView(), hint).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until a view shows the text (the login runs on its own threads). */
    static void waitFor(Activity activity, String text) throws InterruptedException {
        // Tries up to 300 times at 50 ms each, about 15 seconds, and stops early once the text
        // appears.
        for (int i = 0; i < 300 && find(activity.getWindow().getDecorView(), text) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(text, find(activity.getWindow().getDecorView(), text));
    }

    /**
     * Searches depth-first in child order and returns the first match, or null.
     */
    static View find(View view, String text) {
        // The form's error line shows the form's error and the fields' errors, one a line.
        if (view instanceof TextView
                && Arrays.asList(((TextView) view).getText().toString().split("\n")).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Needs an exact match of the whole hint; EditTexts without a hint are skipped, not matched.
     */
    static EditText findHint(View view, String hint) {
        if (view instanceof EditText && ((EditText) view).getHint() != null
                && hint.equals(((EditText) view).getHint().toString())) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findHint(group.getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
