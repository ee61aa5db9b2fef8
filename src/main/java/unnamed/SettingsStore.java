package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The app's developer settings (server_name, feature_flags, freemium_hijacks, ads_group, mcc,
 * mnc, facebook_dev ...), kept in the "settings_store" preferences file. A value may be stored as
 * a string or as a number. Changes are announced under CONTENT_URI + "/" + key.
 */
public class SettingsStore {
    /** Observed by AppSettings; the last path segment of a change names the key. */
    public static final Uri CONTENT_URI = Uri.parse("content://deezer.android.app.settings/settings");
    static final String PREFS_NAME = "settings_store";
    @NonNull
    private final SharedPreferences preferences;

    public SettingsStore(@NonNull Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value as text, or null when the key is not set. */
    @Nullable
    public final String getString(@NonNull String key) {
        Object value = preferences.getAll().get(key);
        return value == null ? null : value.toString();
    }

    /** Stores the value as text under the key; a null value removes the key. */
    public final void put(@NonNull String key, @Nullable CharSequence value) {
        preferences.edit().putString(key, value == null ? null : value.toString()).apply();
    }

    /** The stored number, or null when the key is not set or holds no number. */
    @Nullable
    public final Integer getInteger(@NonNull String key) {
        Long value = getNumber(key);
        return value == null ? null : Integer.valueOf(value.intValue());
    }

    /** The stored number, 0 when the key is not set or holds no number. */
    public final long getLong(@NonNull String key) {
        Long value = getNumber(key);
        return value == null ? 0L : value;
    }

    @Nullable
    private Long getNumber(@NonNull String key) {
        Object value = preferences.getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.decode(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
