package unnamed;

import android.support.annotation.Nullable;

/**
 * Builds an {@link EventData}.
 */
public final class EventBuilder {
    public String sessionId;
    public String userId;
    public String songId;

    /** Null when the session id or the user id is missing; the song id may be null. */
    @Nullable
    public final EventData build() {
        if (sessionId == null || userId == null) {
            DebugLog.warn();
            return null;
        }
        return new EventData(sessionId, userId, songId);
    }
}
