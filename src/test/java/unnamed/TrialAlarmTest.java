/*
 * Checks the reminder for a visitor without a session. Stopping the login screen schedules a
 * single alarm for `AlarmReceiver`, with type 1 and a trigger at 18:00. Resuming the screen
 * removes it. The alarms are read through the context held by the app's trial alarm scheduler.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garlemex.analytics.AlarmReceiver;
import com.garlemex.android.ui.activity.LoginPageActivity;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import apiserver.ApiServer;
import deezer.android.app.AppHost;

/** The reminder for a visitor who left the login screen without signing up. */
@RunWith(RobolectricTestRunner.class)
public class TrialAlarmTest {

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
    public void leavingTheLoginScreenSchedulesTheEveningReminderAndComingBackCancelsIt() throws Exception {
        // A visitor: no session and no credentials (earlier tests of this process may have signed in).
        SessionManager2.clearSessionFields();
        // The app is launched before the login activity is built, so the scheduler it reads below
        // exists.
        AppHost.launch(server);
        ActivityController<LoginPageActivity> login = Robolectric.buildActivity(LoginPageActivity.class).setup();
        // The alarms are set through the context the app's scheduler holds.
        Context context = AppServices.getServiceContainer().trialAlarmScheduler.context;
        // The shadow of the alarm service from the scheduler's context records every alarm it sets
        // or cancels.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

        // Leaving the screen is simulated as pause followed by stop.
        login.pause().stop();
        // Idling the main looper runs the scheduling work posted by stop before the alarms are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Exactly one alarm must be scheduled.
        assertEquals(1, scheduled.size());
        Intent reminder = shadowOf(scheduled.get(0).operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), reminder.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check against 1.
        assertEquals(1, reminder.getIntExtra("intent_alarm_type", 0));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
        // The trigger time is turned into a calendar in the default time zone; its hour of day
        // must be 18.
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));

        // Coming back runs start and resume on the same controller; the main looper is then idled
        // again.
        login.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The alarm scheduled earlier must now be cancelled, leaving none.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
