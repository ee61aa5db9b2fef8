/*
 * Opens a time picker when a labs row is clicked, then sends the chosen time to
 * TrialAlarmScheduler and refreshes the list.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Alarm clock row: asks for a time (24-hour picker, starting at the given hour and minute), then
 * arms the alarm clock and rebuilds the labs list.
 */
public final class AlarmSetAction implements ClickListener {
    @NonNull private final LabsPresenterImpl presenter;
    /**
     * Hour and minute only set where the picker starts; they are cast to int when the dialog
     * opens.
     */
    private final long hour;
    private final long minute;

    public AlarmSetAction(@NonNull LabsPresenterImpl presenter, long hour, long minute) {
        this.presenter = presenter;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public final void onClick(final Context context) {
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public final void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                // The calendar starts from now, so the date stays today even when the chosen time
                // has already passed. Seconds are zeroed but milliseconds are left as they are.
                // For example, 07:30 chosen at 09:00 gives today at 07:30:00.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minuteOfHour);
                calendar.set(Calendar.SECOND, 0);
                // The chosen hour and minute are also passed as a two-element long array.
                TrialAlarmScheduler.scheduleAlarmClock(context, calendar, new long[]{hourOfDay, minuteOfHour});
                LabsPresenterImpl.refreshItems(presenter);
            }
        }, (int) hour, (int) minute, true).show();
    }
}
