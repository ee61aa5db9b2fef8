/*
 * Persists two timestamps as epoch milliseconds in a private SharedPreferences file: the last
 * prompt date and the last session date, each under its own key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public final class ReminderPrefsStore implements ScreenshotDateStore {
    private final SharedPreferences prefs;

    public ReminderPrefsStore(Context context) {
        this.prefs = context.getSharedPreferences("EMPLOYEE_NOTIFICATION_SHARED_PREFERENCES", Context.MODE_PRIVATE);
    }
    @Override
    public final Date getLastPromptDate() {
        // When nothing has been stored yet, the default 0 yields a Date at the epoch, so callers
        // get a very old date rather than null.
        return new Date(this.prefs.getLong("NOTIFICATION_LAST_SHOWN_AT", 0));
    }
    @Override
    public final void setLastPromptDate(Date lastPromptDate) {
        // apply() writes the change in the background without reporting failure.
        this.prefs.edit().putLong("NOTIFICATION_LAST_SHOWN_AT", lastPromptDate.getTime()).apply();
    }
    @Override
    public final Date getLastSessionDate() {
        return new Date(this.prefs.getLong("BUG_REPORT_LAST_SENT_AT", 0));
    }
    @Override
    public final void setLastSessionDate(Date lastSessionDate) {
        this.prefs.edit().putLong("BUG_REPORT_LAST_SENT_AT", lastSessionDate.getTime()).apply();
    }
}
