package unnamed;

/**
 * {@code TaggedLogger} logs tagged messages at different levels.
 */
public interface TaggedLogger {

    /**
     * Log a message at a specific level.
     *
     * @param priority  the desired log level
     * @param tag       the tag to apply to the log statement
     * @param msg       the message to be logged
     * @param forceLog  whether to force logging
     */
    void logWithFlag(int priority, String tag, String msg, boolean forceLog);

    /**
     * Log a message at the specific level given.
     *
     * @param priority the log level
     * @param tag      the tag to apply to the log statement
     * @param msg      the message to be logged
     */
    void log(int priority, String tag, String msg);

    /**
     * Send a verbose log message.
     *
     * @param tag  used to identify the source of a log message
     * @param text the message to be logged
     */
    void verbose(String tag, String text);

    /**
     * Send a verbose log message and log the exception.
     *
     * @param tag  used to identify the source of a log message
     * @param text the message to be logged
     * @param tr   an exception to log
     */
    void verboseWithThrowable(String tag, String text, Throwable tr);

    /**
     * Determines whether logs are loggable at the level requested.
     *
     * @param priority the log level
     * @return true if logs can be logged at the level specified.
     */
    boolean isLoggable(int priority);

    /**
     * Send a debug log message.
     *
     * @param tag  used to identify the source of a log message
     * @param text the message to be logged
     */
    void debug(String tag, String text);

    /**
     * Send a debug log message and log the exception.
     *
     * @param tag  used to identify the source of a log message
     * @param text the message to be logged
     * @param tr   an exception to log
     */
    void debugWithThrowable(String tag, String text, Throwable tr);

    /**
     * Send an info log message.
     *
     * @param tag  used to identify the source of a log message
     * @param text the message to be logged
     */
    void info(String tag, String text);

    /**
     * Send an info log message and log the exception.
     *
     * @param tag  used to identify the source of a log message
     * @param text the message to be logged
     * @param tr   an exception to log
     */
    void infoWithThrowable(String tag, String text, Throwable tr);

    /**
     * Send a warning log message.
     *
     * @param tag  used to identify the source of a log message
     * @param text the message to be logged
     */
    void warn(String tag, String text);

    /**
     * Send an error log message.
     *
     * @param tag  used to identify the source of a log message
     * @param text the message to be logged
     */
    void error(String tag, String text);

}
