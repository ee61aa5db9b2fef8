package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Defines something that can be used for logging.
 */

public interface Logger {

    /**
     * No-op implementation. Every call is ignored, so it can be passed wherever logging is
     * optional, without null checks.
     */
    Logger DEFAULT = new Logger() {
        @Override
        public void flush() {
        }

        @Override
        public void logDebug(@NonNull String message, @Nullable Object... argument) {
        }

        @Override
        public void logError(@NonNull String tag, @NonNull String format, @Nullable Object... params) {
        }

        @Override
        public void logError(@NonNull String tag, @NonNull Throwable error, @NonNull String format, @Nullable Object... params) {
        }

        @Override
        public void logWarning(@NonNull String tag, @NonNull String format, @Nullable Object... params) {
        }

        @Override
        public void logWarningWithCause(@NonNull String tag, @NonNull Throwable error, @NonNull String format, @Nullable Object... params) {
        }
    };

    void flush();

    /**
     * Unlike the other methods, debug logging takes no tag.
     */
    void logDebug(@NonNull String message, @Nullable Object... argument);

    void logError(@NonNull String tag, @NonNull String format, @Nullable Object... params);

    /**
     * Same as the overload above, except that it also takes a Throwable, which comes before the
     * format string.
     */
    void logError(@NonNull String tag, @NonNull Throwable error, @NonNull String format, @Nullable Object... params);

    void logWarning(@NonNull String tag, @NonNull String format, @Nullable Object... params);

    void logWarningWithCause(@NonNull String tag, @NonNull Throwable error, @NonNull String format, @Nullable Object... params);


}
