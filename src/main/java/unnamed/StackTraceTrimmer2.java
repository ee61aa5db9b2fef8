package unnamed;

/**
 * A strategy that shortens a stack trace before it is reported.
 */
interface StackTraceTrimmer2 {

    /**
     * @return the trimmed trace, or the given array when nothing needs trimming
     */
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
