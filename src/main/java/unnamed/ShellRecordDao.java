package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

/**
 * The record of the signed-in user kept on the device; logout marks it inactive.
 */
public class ShellRecordDao {
    private static final String PREFS_NAME = "shell_record";
    private static final String KEY_ACTIVE = "active";
    @NonNull
    private final SharedPreferences preferences;

    public ShellRecordDao(@NonNull Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public final void setActive(boolean active) {
        preferences.edit().putBoolean(KEY_ACTIVE, active).apply();
    }
}
