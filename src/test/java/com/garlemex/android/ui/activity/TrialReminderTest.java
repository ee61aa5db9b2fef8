/*
 * Checks the trial reminder from start to end. Leaving the login screen without an account
 * schedules an alarm, the alarm's notification opens a screen with a username field, and leaving
 * that screen sets no second alarm. Robolectric's shadows of AlarmManager, PendingIntent and
 * NotificationManager show what the app handed to the system, and the test delivers those intents
 * by hand.
 */
package com.garlemex.android.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.garlemex.android.ui.activity.LoginPageActivityTest.findHint;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.CurrentLanguageHolder.getString;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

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
import com.garlemex.analytics.AlarmReceiver;
import deezer.android.app.AppHost;
import unnamed.AppServices;

/**
 * The evening reminder that a login screen left without an account sets: its notification opens
 * the sign-up, and it is shown once. A class of its own: the reminder's scheduler is a singleton
 * that keeps the first test's Application.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialReminderTest {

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
    public void theRemindersRegisterLinkOpensTheSignUpOnce() throws Exception {
        AppHost.prepare(server);
        // Turns on native registration before the launch, so the screen the reminder opens has its
        // username field.
        AppServices.getServiceContainer().gatekeepManager.updateFromJson(
                new JSONObject("{\"native_reg_android\": true}"), false);
        AppHost.launch(server);
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Setup, pause and stop take the login screen to the point where it is left, which is when
        // the reminder is set.
        Robolectric.buildActivity(LoginPageActivity.class).setup().pause().stop();
        // getNextScheduledAlarm also removes the alarm from the shadow's list. The alarm's
        // PendingIntent is unwrapped to its saved intent and given to the receiver directly,
        // without waiting for the alarm time.
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        new AlarmReceiver().onReceive(app, alarm);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification and unwraps its content intent, the one a tap would
        // send.
        Intent link = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // Builds whatever activity the link's component names, so the test does not fix which
        // screen class the reminder opens.
        ActivityController<? extends Activity> signUp = Robolectric.buildActivity(
                Class.forName(link.getComponent().getClassName()).asSubclass(Activity.class), link).setup();
        assertNotNull(findHint(signUp.get().getWindow().getDecorView(), getString("form.label.username")));
        // Shown once: leaving the screen again sets no new reminder.
        signUp.pause().stop();
        // The first alarm was already taken off the shadow's list, so null here means leaving the
        // sign-up set no new one.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
