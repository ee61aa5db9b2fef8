// Stand-in for the crash-reporting SDK's session log file (outside SDK that can't be had here;
// its copied report writers name it unnamed.LogFileSource).
package unnamed;

public interface LogFileSource {
    /** The bytes of the session log, or null when there is none. */
    ByteString getLogBytes();

    /** Closes the session log. */
    void closeLog();

    /** Deletes the session log. */
    void clearLog();
}
