package unnamed;

import java.util.EnumSet;

public final class LabsPrefs {

    @Deprecated
    public static boolean isFeatureEnabled(LabsFeature feature) {
        // Unset preferences count as disabled.
        return AppPreferences.getInstance().getBoolean(getPreferenceKey(feature), false);
    }

    /**
     * Writes the enabled labs features to the debugging log.
     */
    public static void logEnabledFeatures() {
        EnumSet<LabsFeature> allFeatures = EnumSet.allOf(LabsFeature.class);
        StringBuilder sb = new StringBuilder();
        for (LabsFeature feature : allFeatures) {
            if (isFeatureEnabled(feature)) {
                // Keys are separated by spaces, with a trailing space. The logged text is empty
                // when nothing is enabled.
                sb.append(feature.key).append(' ');
            }
        }
        ErrorReporter.log("labs", sb.toString());
    }

    /**
     * return the key associated with this feature used in the preferences
     *
     * @param feature the feature
     * @return the preference key
     */
    @Deprecated
    public static String getPreferenceKey(LabsFeature feature) {
        // The key is a fixed prefix followed by feature.key, so changing either leaves stored
        // values unread.
        StringBuilder sb = new StringBuilder();
        sb.append("mqslkd4qsd5mlj").append(feature.key);
        return sb.toString();
    }
}
