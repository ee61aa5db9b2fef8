package unnamed;

/**
 * Another session of an account started streaming: the session id of the streaming app instance
 * and the user it belongs to. AppStartup stops playback here when the event comes from another
 * instance of the same user.
 */
public final class StreamEvent {
    public final String sessionId;
    public final String userId;

    public StreamEvent(String sessionId, String userId) {
        this.sessionId = sessionId;
        this.userId = userId;
    }
}
