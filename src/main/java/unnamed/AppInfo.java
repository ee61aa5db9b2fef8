/*
 * Supplies the version, user id and extra text that prefill the feedback screen. EMPTY is a ready
 * implementation that returns constant question-mark strings and an empty info text, and never
 * null.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * App information passed to the feedback screen.
 */
public interface AppInfo {

    @NonNull
    String getAppVersion();

    @NonNull
    String getUserId();

    /** Additional information. */
    @NonNull
    String getInfo();

    final AppInfo EMPTY = new AppInfo() {
        @Override
        @NonNull
        public final String getAppVersion() {
            return "?.?.?";
        }

        @Override
        @NonNull
        public final String getUserId() {
            return "?";
        }

        @Override
        @NonNull
        public final String getInfo() {
            return "";
        }
    };
}
