/*
 * Turns a click on a labs row into cancelling the stored alarm clock, clearing its saved value and
 * refreshing the list.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.garlemex.analytics.AlarmReceiver;

/**
 * Cancels the alarm clock armed by {@link TrialAlarmScheduler#scheduleAlarmClock} (request code
 * 4), forgets its stored time and rebuilds the labs list.
 */
public final class AlarmCancelAction implements ClickListener {
    @NonNull private final LabsPresenterImpl presenter;

    public AlarmCancelAction(@NonNull LabsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("intent_alarm_type", 4);
        intent.putExtra("intent_alarm_message", "ALARM_CLOCK_IDENTIFIER");
        // AlarmManager.cancel removes alarms whose intent matches by Intent.filterEquals, which
        // compares the target component and ignores extras. The request code 4 must also match.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(broadcast);
        // Cancelling the PendingIntent itself drops it, so a later getBroadcast with the same
        // values creates a new one.
        broadcast.cancel();
        AppPreferences.getInstance(context).remove("alarm_clock_value");
        LabsPresenterImpl.refreshItems(presenter);
    }
}
