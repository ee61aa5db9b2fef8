// Stand-in for the crash-reporting SDK's session metadata (outside SDK that can't be had here).
package unnamed;

public final class SessionMetadata {
    public final String version;
    public final String identifier;
    /** When the session started, in milliseconds. */
    public final long timestamp;

    public SessionMetadata(String version, String identifier) {
        this(version, identifier, 0L);
    }

    public SessionMetadata(String version, String identifier, long timestamp) {
        this.version = version;
        this.identifier = identifier;
        this.timestamp = timestamp;
    }
}
