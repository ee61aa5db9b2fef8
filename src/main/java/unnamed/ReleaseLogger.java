/*
 * Forwards log calls to ErrorReporter. Info and error text goes out at WARN, and warnings go out
 * at ERROR together with a throwable. Debug output is dropped, and flush does nothing.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.util.Log;

/**
 * Logger that forwards warnings and errors to the error reporter.
 */
final class ReleaseLogger implements Logger {

    @Override
    public final void flush() {
    }

    @Override
    public final void logInfo(
        @NonNull final String tag, @NonNull final String format, Object... formatArgs) {
        final String msg = StringUtils.format(format, formatArgs);
        ErrorReporter.log(Log.WARN, tag, msg);
    }

    @Override
    public final void logError(
        @NonNull final String tag,
        @NonNull Throwable t,
        @NonNull final String format,
        Object... formatArgs) {
        // The formatted message is sent first, then the throwable's message as a second WARN entry
        // unless CommonUtils.isEmptyText holds for it.
        logInfo(tag, format, formatArgs);
        final String msg = t.getMessage();
        if (!CommonUtils.isEmptyText(msg)) {
            ErrorReporter.log(Log.WARN, tag, msg);
        }
    }

    @Override
    public final void logDebug(@NonNull final String format, Object... formatArgs) {
        // nothing
    }

    @Override
    public final void logWarning(
        @NonNull final String tag, @NonNull final String format, Object... formatArgs) {
        // We log an exception here in order to log call stack.
        final String msg = StringUtils.format(format, formatArgs);
        final Throwable t = new Exception(msg);
        logWarningWithCause(tag, t, msg);
    }

    @Override
    public final void logWarningWithCause(
        @NonNull final String tag,
        @NonNull Throwable t,
        @NonNull final String format,
        Object... formatArgs) {
        final String msg = StringUtils.format(format, formatArgs);
        ErrorReporter.log(Log.ERROR, tag, msg);
        // The throwable is reported apart from the text, so each warning yields two ErrorReporter
        // entries.
        ErrorReporter.log(t);
    }
}
