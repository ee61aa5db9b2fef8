package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of the session's live messaging (see {@link EventDispatcher}): an action for a user,
 * with an optional payload. The start events (access, session, status) open the user's session on
 * the connection, the stop events (close, finish) end it.
 */
public final class SessionEvent {

    /** The body some events carry. */
    public interface Payload {
        @NonNull
        JSONObject toJson();
    }

    @NonNull
    public final String action;
    @Nullable
    public final String userId;
    @Nullable
    public final Payload payload;

    private SessionEvent(@NonNull String action, @Nullable String userId, @Nullable Payload payload) {
        this.action = action;
        this.userId = userId;
        this.payload = payload;
    }

    @NonNull
    public static SessionEvent access(@Nullable String userId) {
        return new SessionEvent("access", userId, null);
    }

    @NonNull
    public static SessionEvent session(@Nullable String userId) {
        return new SessionEvent("session", userId, null);
    }

    @NonNull
    public static SessionEvent status(@Nullable String userId) {
        return new SessionEvent("status", userId, null);
    }

    @NonNull
    public static SessionEvent close(@Nullable String userId) {
        return new SessionEvent("close", userId, null);
    }

    @NonNull
    public static SessionEvent finish(@Nullable String userId) {
        return new SessionEvent("finish", userId, null);
    }

    /** Tells the user's other sessions that this one streams (see {@link EventData}). */
    @NonNull
    public static SessionEvent stream(@Nullable String userId, @NonNull EventData data) {
        return new SessionEvent("stream", userId, data);
    }

    /** The message as sent, with the dispatcher's context (its session id). */
    @NonNull
    public final JSONObject toJson(@Nullable JSONObject context) {
        JSONObject json = new JSONObject();
        try {
            json.put("action", action);
            json.put("user_id", userId);
            if (context != null) {
                json.put("context", context);
            }
            if (payload != null) {
                json.put("payload", payload.toJson());
            }
        } catch (JSONException e) {
            DebugLog.error();
        }
        return json;
    }
}
