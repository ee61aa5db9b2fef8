package unnamed;

/**
 * A strategy that shortens a stack trace before it is reported.
 */
interface StackTraceTrimStrategy {

    /**
     * @return the trimmed trace, or the given array when nothing needs trimming
     */
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
