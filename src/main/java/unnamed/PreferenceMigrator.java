/*
 * Copies every Boolean, Integer, Long and String entry of the app's default SharedPreferences file
 * into AppPreferences on the first call, then stores a flag so that later calls return without
 * reading that file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.Map;

/**
 * Moves the preferences an older version kept in the default preferences file into
 * AppPreferences, once. A key already present in AppPreferences keeps its value.
 */
final class PreferenceMigrator {
    private static final String MIGRATED_KEY = "prefs_migrated";

    private PreferenceMigrator() {
    }

    static void migrate(@NonNull AppPreferences preferences, @NonNull Context context) {
        if (preferences.getBoolean(MIGRATED_KEY, false)) {
            return;
        }
        // packageName + "_preferences" is the name Android gives an app's default preferences
        // file.
        SharedPreferences legacy = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : legacy.getAll().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (preferences.contains(key)) {
                continue;
            }
            // Entries of any other type, such as Float or string sets, are skipped and never
            // copied.
            if (value instanceof Boolean) {
                preferences.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                preferences.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                preferences.putLong(key, (Long) value);
            } else if (value instanceof String) {
                preferences.putString(key, (String) value);
            }
        }
        // The flag is stored only after the loop, so a run that throws midway copies again next
        // time; keys it already copied are then skipped by the contains check.
        preferences.putBoolean(MIGRATED_KEY, true);
        preferences.clear();
    }
}
