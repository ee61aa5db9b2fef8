package unnamed;

import android.content.Context;

/**
 * A local switch that turns the headphone awareness feature on whatever the gatekeep answer says:
 * a flag kept in the app preferences, off unless set.
 */
final class AwarenessOverride {
    static final String KEY = "awareness_override";

    private AwarenessOverride() {
    }

    static boolean isActive(Context context) {
        return AppPreferences.getInstance(context).getBoolean(KEY, false);
    }
}
