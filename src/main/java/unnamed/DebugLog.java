package unnamed;

import android.support.annotation.NonNull;

/**
 * Static logging facade of the app. Every entry goes to {@link #logger}, which the application
 * installs when it starts (MainApplication sets a DefaultLogger); until then entries go to
 * {@link Logger#DEFAULT}, which drops them.
 *
 * The call sites pass no message, so an entry is named after the place that wrote it: the tag is
 * the simple name of the calling class and the message is "Class.method:line".
 */
public final class DebugLog {

    private static final int DEBUG = 0;
    private static final int INFO = 1;
    private static final int WARN = 2;
    private static final int ERROR = 3;

    /** The logger that receives every entry. */
    @NonNull
    public static Logger logger = Logger.DEFAULT;

    private DebugLog() {
    }

    /**
     * Called once the logger is installed; its first entry names the logger in use.
     */
    public static void init() {
        logger.logDebug("Logging to %s", logger.getClass().getSimpleName());
    }

    // Debug level ================================================================================

    public static void debug() {
        write(DEBUG, null);
    }

    public static void logDebug() {
        write(DEBUG, null);
    }

    public static void trace() {
        write(DEBUG, null);
    }

    public static void logTrace() {
        write(DEBUG, null);
    }

    public static void traceOutOfMethod() {
        write(DEBUG, null);
    }

    public static void verbose() {
        write(DEBUG, null);
    }

    public static void logVerbose() {
        write(DEBUG, null);
    }

    public static void logDetail() {
        write(DEBUG, null);
    }

    public static void logStart() {
        write(DEBUG, null);
    }

    public static void endTimer() {
        write(DEBUG, null);
    }

    public static void logDownloadProgress() {
        write(DEBUG, null);
    }

    // Info level =================================================================================

    public static void info() {
        write(INFO, null);
    }

    public static void logInfo() {
        write(INFO, null);
    }

    public static void log() {
        write(INFO, null);
    }

    public static void logMessage() {
        write(INFO, null);
    }

    public static void logEvent() {
        write(INFO, null);
    }

    public static void logResult() {
        write(INFO, null);
    }

    public static void logSuccess() {
        write(INFO, null);
    }

    public static void logSkipped() {
        write(INFO, null);
    }

    public static void logExport() {
        write(INFO, null);
    }

    public static void logLogout() {
        write(INFO, null);
    }

    public static void logLicenceCheck() {
        write(INFO, null);
    }

    public static void logAlreadySubscribed() {
        write(INFO, null);
    }

    // Warning level ==============================================================================

    public static void warn() {
        write(WARN, null);
    }

    public static void warning() {
        write(WARN, null);
    }

    public static void logWarning() {
        write(WARN, null);
    }

    public static void logWarningWithCause() {
        write(WARN, null);
    }

    public static void logFailure() {
        write(WARN, null);
    }

    public static void logMissingView() {
        write(WARN, null);
    }

    public static void logMissingData() {
        write(WARN, null);
    }

    public static void logNull() {
        write(WARN, null);
    }

    public static void logDownloadOverflow() {
        write(WARN, null);
    }

    public static void logJsonError() {
        write(WARN, null);
    }

    public static void logParseError() {
        write(WARN, null);
    }

    public static void unsupported() {
        write(WARN, null);
    }

    public static void unexpected() {
        write(WARN, null);
    }

    public static void logUnexpected() {
        write(WARN, null);
    }

    public static void logUnexpectedState() {
        write(WARN, null);
    }

    public static void reportUnexpected() {
        write(WARN, null);
    }

    // Error level ================================================================================

    public static void e() {
        write(ERROR, null);
    }

    public static void error() {
        write(ERROR, null);
    }

    public static void logError() {
        write(ERROR, null);
    }

    public static void reportError() {
        write(ERROR, null);
    }

    public static void logException() {
        write(ERROR, null);
    }

    public static void logStackTrace() {
        write(ERROR, null);
    }

    public static void fail() {
        write(ERROR, null);
    }

    public static void critical() {
        write(ERROR, null);
    }

    public static void logFatal() {
        write(ERROR, null);
    }

    public static void wtf() {
        write(ERROR, null);
    }

    // With a throwable ===========================================================================

    public static void exception(@NonNull Throwable throwable) {
        write(ERROR, throwable);
    }

    public static void logError(@NonNull Throwable throwable) {
        write(ERROR, throwable);
    }

    public static void logException(@NonNull Throwable throwable) {
        write(ERROR, throwable);
    }

    public static void log(@NonNull Throwable throwable) {
        write(ERROR, throwable);
    }

    // Internals ==================================================================================

    /**
     * Sends one entry to the logger. An error without a throwable of its own carries the call
     * site as its cause, so the stack of the caller is kept.
     */
    private static void write(final int level, final Throwable throwable) {
        final Logger target = logger;
        if (target == Logger.DEFAULT) {
            return;
        }
        final Throwable callSite = new Throwable();
        final StackTraceElement caller = findCaller(callSite.getStackTrace());
        final String tag = caller == null ? "DebugLog" : simpleName(caller.getClassName());
        final String where = caller == null ? "?" : tag + "." + caller.getMethodName() + ":" + caller.getLineNumber();
        switch (level) {
            case DEBUG:
                target.logDebug("%s", where);
                break;
            case INFO:
                target.logInfo(tag, "%s", where);
                break;
            case WARN:
                target.logWarning(tag, "%s", where);
                break;
            default:
                if (throwable != null) {
                    target.logError(tag, throwable, "%s", where);
                } else {
                    target.logError(tag, callSite, "%s", where);
                }
                break;
        }
    }

    /**
     * The first frame outside this facade (and outside the static forwards of Logger).
     */
    private static StackTraceElement findCaller(@NonNull final StackTraceElement[] stack) {
        for (final StackTraceElement element : stack) {
            final String name = element.getClassName();
            if (!name.equals(DebugLog.class.getName()) && !name.equals(Logger.class.getName())) {
                return element;
            }
        }
        return null;
    }

    @NonNull
    private static String simpleName(@NonNull final String className) {
        final String name = className.substring(className.lastIndexOf('.') + 1);
        final int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
