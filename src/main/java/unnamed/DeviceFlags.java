package unnamed;

import android.support.annotation.NonNull;

/**
 * One-time markers kept for this install in the app preferences. A flag, once enabled, stays
 * enabled until the preferences are cleared.
 */
public final class DeviceFlags {
    private static DeviceFlags instance = null;

    @NonNull
    private final PreferenceWrapper preferences;

    private DeviceFlags(@NonNull PreferenceWrapper preferences) {
        this.preferences = preferences;
    }

    public static synchronized DeviceFlags getInstance() {
        if (instance == null) {
            instance = new DeviceFlags(AppPreferences.getInstance());
        }
        return instance;
    }

    public final boolean isEnabled(@NonNull String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * Sets the flag and writes the preferences (clear() saves them).
     */
    public final void setEnabled(@NonNull String key) {
        preferences.putBoolean(key, true);
        preferences.clear();
    }
}
