package unnamed;

/**
 * Whether the user's offer lets several devices stream at once. While it does, a stream started
 * elsewhere by the same user does not stop playback here.
 */
public class StreamRestriction {

    public final boolean isActive() {
        return SessionManager2.getLicence().getMaxStreams() > 1;
    }
}
