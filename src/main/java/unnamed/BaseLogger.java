package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * Logger that writes every entry to the Android log at its own level. Debug entries, which take
 * no tag, go under {@link #TAG}. Nothing is buffered, so there is nothing to flush.
 */
public abstract class BaseLogger implements Logger {

    static final String TAG = "App";

    @Override
    public final void flush() {
    }

    @Override
    public final void logDebug(@NonNull final String message, @Nullable final Object... argument) {
        Log.d(TAG, StringUtils.format(message, argument));
    }

    @Override
    public final void logInfo(@NonNull final String tag, @NonNull final String format, @Nullable final Object... params) {
        Log.i(tag, StringUtils.format(format, params));
    }

    @Override
    public final void logError(@NonNull final String tag, @NonNull final Throwable error, @NonNull final String format,
                         @Nullable final Object... params) {
        Log.e(tag, StringUtils.format(format, params), error);
    }

    @Override
    public final void logWarning(@NonNull final String tag, @NonNull final String format, @Nullable final Object... params) {
        Log.w(tag, StringUtils.format(format, params));
    }

    @Override
    public final void logWarningWithCause(@NonNull final String tag, @NonNull final Throwable error, @NonNull final String format,
                                    @Nullable final Object... params) {
        Log.w(tag, StringUtils.format(format, params), error);
    }
}
