/*
 * Debug logger created by LoggerFactory. Each logging method formats its message with
 * StringUtils.format behind a thread-name prefix, then calls the matching DebugLog method.
 * Warnings get a fresh Exception as their cause and go through logWarningWithCause.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Debug logger; messages are prefixed with the current thread name.
 */
final class ThreadPrefixLogger implements Logger {

    private final long timestamp;

    public ThreadPrefixLogger(final long aTimestamp) {
        timestamp = aTimestamp;
    }

    @NonNull
    private static String threadPrefix() {
        // A thread named main yields "[main] ".
        return "[" + Thread.currentThread().getName() + "] ";
    }

    @Override
    public final void flush() {
        // Nothing.
    }

    @Override
    public final void logInfo(
        @NonNull final String tag, @NonNull final String format, Object... formatArgs) {
        final String msg = threadPrefix() + StringUtils.format(format, formatArgs);
        DebugLog.logInfo();
    }

    @Override
    public final void logError(
        @NonNull final String tag,
        @NonNull final Throwable t,
        @NonNull final String format,
        Object... formatArgs) {
        final String msg = threadPrefix() + StringUtils.format(format, formatArgs);
        DebugLog.logError();
    }

    @Override
    public final void logDebug(@NonNull final String format, Object... formatArgs) {
        final String msg = threadPrefix() + StringUtils.format(format, formatArgs);
        DebugLog.logDebug();
    }

    @Override
    public final void logWarning(
        @NonNull final String tag, @NonNull final String format, Object... formatArgs) {
        // We log an exception here in order to log call stack.
        final String msg = StringUtils.format(format, formatArgs);
        final Throwable t = new Exception(msg);
        // msg carries no prefix here because logWarningWithCause adds it, so the prefix appears
        // once.
        logWarningWithCause(tag, t, msg);
    }

    @Override
    public final void logWarningWithCause(
        @NonNull final String tag,
        @NonNull final Throwable t,
        @NonNull final String format,
        Object... formatArgs) {
        final String msg = threadPrefix() + StringUtils.format(format, formatArgs);
        DebugLog.logWarningWithCause();
    }
}
