package com.garlemex.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.garlemex.android.ui.activity.LoginPageActivityTest.find;
import static com.garlemex.android.ui.activity.LoginPageActivityTest.findHint;
import static com.garlemex.android.ui.activity.LoginPageActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.CurrentLanguageHolder.getString;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;
import deezer.android.app.AppHost;
import unnamed.AppServices;
import unnamed.AuthInfo;
import unnamed.FormattedText;
import unnamed.LoginManager;

/**
 * The phone sign-in journey from the login screen: the server's mobile_auth answer names the
 * journeys, the phone form sends the SMS code, and the code step checks it. The ARL the check
 * gives is then sent for the login under a hidden key name (see LoginPageActivityTest), so the
 * login itself cannot finish here.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignInTest {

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
    public void aWrongCodeIsRefusedAndTheRightCodeIsCheckedThenItsArlSentToLogIn() throws Exception {
        Activity login = launchWithPhoneSignIn(true);
        click(login, getString("action.login"));
        click(login, getString("action.signin.option.phone"));
        waitFor(login, "France (+33)");
        type(login, getString("form.label.phone"), "600000001");
        click(login, getString("action.continue"));
        waitForHint(login, getString("form.label.securecode"));

        // A code longer than six digits is refused by the form before any check goes out.
        type(login, getString("form.label.securecode"), "1234567");
        click(login, getString("action.continue"));
        waitFor(login, FormattedText.of("error.securecode.toolong").toString());
        Thread.sleep(500);
        assertFalse(server.methods().contains("mobile_checkPhoneActivationCode"));

        type(login, getString("form.label.securecode"), "999999");
        click(login, getString("action.continue"));
        waitFor(login, FormattedText.of("error.securecode.invalid").toString());

        type(login, getString("form.label.securecode"), server.lastSmsCode());
        click(login, getString("action.continue"));
        // The server cannot read the ARL the login then sends and answers "Invalid ARL": the app
        // leads back to the phone sign-in.
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(4, next.getIntExtra("intent_go_to_page", 0));
        List<String> methods = server.methods();
        assertEquals(methods.lastIndexOf("mobile_checkPhoneActivationCode") + 1, methods.lastIndexOf("mobile_userAutolog"));

        // The phone form it reopens asks for the country codes as it is created; a quick answer
        // (here before the screen resumes) fills its country list.
        int asked = Collections.frequency(methods, "mobile_getCountryPhoneCodes");
        ActivityController<LoginPageActivity> phone = Robolectric.buildActivity(LoginPageActivity.class, next).create();
        for (int i = 0; i < 200 && Collections.frequency(server.methods(), "mobile_getCountryPhoneCodes") == asked; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(500);
        phone.start().postCreate(null).resume().visible();
        waitFor(phone.get(), "France (+33)");
    }

    @Test
    public void theServersGatekeeperOffersTheNativeSignUpAndThePhoneSignUp() throws Exception {
        // The gatekeeper the server's login answer gives (the seeded account's, fetched by the
        // test: the app's own login cannot name its fields), kept from an earlier session.
        String answer = new Scanner(new URL(server.gatewayUrl() + "?method=mobile_userAutolog&arl=" + server.seededArl())
                .openStream(), "UTF-8").useDelimiter("\\A").next();
        Activity login = launchWith(new JSONObject(answer).getJSONObject("results").getJSONObject("GATEKEEPER"));
        click(login, getString("action.signup"));
        assertNotNull(findHint(login.getWindow().getDecorView(), getString("form.label.username")));
        click(login, getString("action.signup.option.phone"));
        waitFor(login, "France (+33)");
        assertNotNull(findHint(login.getWindow().getDecorView(), getString("form.label.phone")));
    }

    @Test
    public void withPhoneSignInOffTheAnsweredPhoneJourneyIsNotOffered() throws Exception {
        Activity login = launchWithPhoneSignIn(false);
        click(login, getString("action.login"));
        assertNotNull(findHint(login.getWindow().getDecorView(), getString("form.label.password")));
        assertNull(find(login.getWindow().getDecorView(), getString("action.signin.option.phone")));
    }

    /**
     * The gatekeeper of an earlier session turned the phone sign-in on or off; the start-up's
     * authentication (startupSetup on a device) took the journeys from mobile_auth.
     */
    private static Activity launchWithPhoneSignIn(boolean on) throws Exception {
        return launchWith(new JSONObject().put("authentication_phone", on));
    }

    private static Activity launchWith(JSONObject gatekeeper) throws Exception {
        AppHost.launch(server);
        AppServices.getServiceContainer().gatekeepManager.updateFromJson(gatekeeper, false);
        LoginManager.requestUserData();
        for (int i = 0; i < 400 && AuthInfo.getSignInOptions().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(2, AuthInfo.getSignInOptions().size());
        return AppHost.launch(server);
    }

    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, String hint, String text) {
        findHint(activity.getWindow().getDecorView(), hint).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForHint(Activity activity, String hint) throws InterruptedException {
        for (int i = 0; i < 300 && findHint(activity.getWindow().getDecorView(), hint) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(hint, findHint(activity.getWindow().getDecorView(), hint));
    }
}
