/*
 * Logging contract with six instance methods, a no-op DEFAULT implementation, and static methods
 * that forward to DebugLog. The statics take no arguments and call DebugLog entries of similar
 * name, and several share one target: f with debug, and n and l with warn. flushLog, resetLog,
 * reset and clear all call flush on DebugLog.logger.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Defines something that can be used for logging.
 */

public interface Logger {

    /**
     * Every method ignores its input, so DEFAULT can fill any Logger slot where output should be
     * dropped.
     */
    Logger DEFAULT = new Logger() {
        @Override
        public void flush() {
        }

        @Override
        public void logDebug(@NonNull String message, @Nullable Object... argument) {
        }

        @Override
        public void logInfo(@NonNull String tag, @NonNull String format, @Nullable Object... params) {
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

    void logDebug(@NonNull String message, @Nullable Object... argument);

    void logInfo(@NonNull String tag, @NonNull String format, @Nullable Object... params);

    /**
     * Same as logInfo above, except that it also takes a Throwable, which comes before the
     * format string.
     */
    void logError(@NonNull String tag, @NonNull Throwable error, @NonNull String format, @Nullable Object... params);

    void logWarning(@NonNull String tag, @NonNull String format, @Nullable Object... params);

    /**
     * Warning counterpart of logError: the Throwable comes before the format string.
     */
    void logWarningWithCause(@NonNull String tag, @NonNull Throwable error, @NonNull String format, @Nullable Object... params);

    // Static forwards to DebugLog, the app's logging facade ======================================

    static void debug() {
        DebugLog.debug();
    }

    static void logDebug() {
        DebugLog.logDebug();
    }

    static void trace() {
        DebugLog.trace();
    }

    static void verbose() {
        DebugLog.verbose();
    }

    static void f() {
        // Same call as debug.
        DebugLog.debug();
    }

    static void log() {
        DebugLog.log();
    }

    static void warn() {
        DebugLog.warn();
    }

    static void n() {
        // Same target as warn.
        DebugLog.warn();
    }

    static void l() {
        // Same target as warn.
        DebugLog.warn();
    }

    static void TRE() {
        // TRE routes to logJsonError.
        DebugLog.logJsonError();
    }

    static void reportInvalidState() {
        // Routes to logUnexpectedState.
        DebugLog.logUnexpectedState();
    }

    static void e() {
        DebugLog.e();
    }

    static void error() {
        DebugLog.error();
    }

    static void logError() {
        DebugLog.logError();
    }

    static void exception() {
        DebugLog.logException();
    }

    static void wtf() {
        DebugLog.wtf();
    }

    /**
     * Writes out what the installed logger holds.
     */
    static void flushLog() {
        // Goes through DebugLog.logger, so whichever logger DebugLog holds at call time is
        // flushed.
        DebugLog.logger.flush();
    }

    /**
     * The log is reset by writing out and so emptying what the installed logger holds.
     */
    static void resetLog() {
        DebugLog.logger.flush();
    }

    static void reset() {
        // Identical to flushLog.
        DebugLog.logger.flush();
    }

    static void clear() {
        // Identical to flushLog.
        DebugLog.logger.flush();
    }

}
