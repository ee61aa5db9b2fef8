// Stand-in for the live messaging connection (its server can't be had here). It never connects:
// send() writes the framed message into the given buffer and reports it unsent, so the caller
// backs the event up.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveClient {
    public static final String TAG = "LiveClient";

    public SessionInfo sessionInfo = new SessionInfo();

    public final boolean send(LiveEnvelope envelope, StringBuilder out) {
        out.append(envelope.toJson());
        return sendRaw(out.toString());
    }

    public final boolean sendRaw(String message) {
        return false;
    }

    /** The session the live messages belong to. */
    public static final class SessionInfo {
        public String userId;

        public final JSONObject toJson() throws JSONException {
            return new JSONObject().put("user_id", userId);
        }
    }
}
