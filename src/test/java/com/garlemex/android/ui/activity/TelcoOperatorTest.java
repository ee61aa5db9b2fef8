package com.garlemex.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.CurrentLanguageHolder.getString;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import com.garlemex.feature.home.HomeHost;
import deezer.android.app.AppHost;
import unnamed.LoginManager;
import unnamed.TelcoLoginData;

/**
 * The telco operator the server's mobile_auth answer names is offered on the welcome screen, and
 * its button starts the operator's journey (TelcoActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class TelcoOperatorTest {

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
    public void theAnsweredOperatorIsOfferedAndItsButtonStartsItsJourney() throws Exception {
        Activity login = AppHost.launch(server);
        // The start-up's authentication (startupSetup on a device).
        LoginManager.requestUserData();
        View operator = null;
        for (int i = 0; i < 200 && operator == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            operator = find(login.getWindow().getDecorView(), "Sign in with Harbour Mobile");
        }
        assertNotNull(operator);
        // The label is the title of the operator's option row, which takes the click.
        ((View) operator.getParent()).performClick();
        Intent journey = shadowOf(login).getNextStartedActivity();
        assertEquals(TelcoActivity.class.getName(), journey.getComponent().getClassName());
        TelcoLoginData data = (TelcoLoginData) journey.getSerializableExtra(TelcoActivity.EXTRA_LOGIN_DATA);
        assertEquals(TelcoActivity.LoginMode.MSISDN, data.getLoginMode());
        // HostConfig keeps the operator id in msisdn.
        assertEquals("7", data.msisdn);

        // The journey asks for the subscriber's number, which the operator checks, then for the
        // code it sends; a checked code ends the journey.
        Activity telco = Robolectric.buildActivity(TelcoActivity.class, journey).setup().get();
        View root = telco.getWindow().getDecorView();
        LoginPageActivityTest.findHint(root, getString("form.label.phone")).setText("600000009");
        find(root, getString("action.continue")).performClick();
        assertTrue(HomeHost.waitUntil(() -> LoginPageActivityTest.findHint(root, getString("form.label.securecode")) != null));
        LoginPageActivityTest.findHint(root, getString("form.label.securecode")).setText(server.lastSmsCode());
        find(root, getString("action.continue")).performClick();
        assertTrue(HomeHost.waitUntil(telco::isFinishing));
        assertTrue(server.methods().contains("operator_associationjourney_checkActivationCode"));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
