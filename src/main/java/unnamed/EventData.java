package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "this session streams" notice sent to the user's other sessions: the sender's session id,
 * its user, and the song (null for a user-uploaded track). The receiving side turns it into a
 * {@link StreamEvent}. Built by {@link EventBuilder}.
 */
public final class EventData implements SessionEvent.Payload {
    @NonNull
    public final String sessionId;
    @NonNull
    public final String userId;
    @Nullable
    public final String songId;

    EventData(@NonNull String sessionId, @NonNull String userId, @Nullable String songId) {
        this.sessionId = sessionId;
        this.userId = userId;
        this.songId = songId;
    }

    @NonNull
    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("session_id", sessionId);
            json.put("user_id", userId);
            json.put("song_id", songId);
        } catch (JSONException e) {
            DebugLog.error();
        }
        return json;
    }
}
