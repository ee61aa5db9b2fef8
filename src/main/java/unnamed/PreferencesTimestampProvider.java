/*
 * Estimates server time from the device clock plus a stored offset, implementing PositionHolder.
 * setPosition stores the offset in the "nowprovider" private preferences file and posts a
 * TimestampDiffEvent on the default EventBus. getPosition subtracts the stored offset from the
 * current device time. Until the first setPosition the offset is 0, so the device time is returned
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

public final class PreferencesTimestampProvider implements PositionHolder {

    private SharedPreferences preferences;

    public PreferencesTimestampProvider(@NonNull Context context) {
        this(context.getSharedPreferences("nowprovider", Context.MODE_PRIVATE));
    }

    private PreferencesTimestampProvider(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final long getPosition() {
        long diff = preferences.getLong("preferences_server_timestamp_diff", 0L);

        return System.currentTimeMillis() - diff;
    }

    @Override
    public final void setPosition(long serverTimestamp) {
        // Example: if the device reads 10000 ms when the server reports 9000, the diff is 1000. A
        // later device reading of 15000 makes getPosition return 14000.
        long diff = System.currentTimeMillis() - serverTimestamp;

        // apply writes to disk asynchronously, but the in-memory value is visible at once to
        // getLong on the same preferences.
        preferences.edit().putLong("preferences_server_timestamp_diff", diff).apply();

        EventBus.getDefault().post(new TimestampDiffEvent(serverTimestamp, diff));
    }

    /** This event is posted when the timestamp provider is notified of a new timestamp. */
    public static final class TimestampDiffEvent {
        private final long serverTime;
        public final long diff;

        public TimestampDiffEvent(long serverTime, long diff) {
            this.serverTime = serverTime;
            this.diff = diff;
        }
    }
}
