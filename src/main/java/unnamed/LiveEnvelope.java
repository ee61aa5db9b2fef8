/*
 * Wraps a live message's JSON under the "message" key and returns it as text. For example, a LIMIT
 * message becomes {"message":{"type":"LIMIT",...}}. If put fails, the error is logged and "{}" is
 * returned.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The frame a live message travels in.
 */
public final class LiveEnvelope {
    private final LiveMessage message;

    private LiveEnvelope(LiveMessage message) {
        this.message = message;
    }

    public static LiveEnvelope wrap(LiveMessage message) {
        return new LiveEnvelope(message);
    }

    public final String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("message", message.toJson());
        } catch (JSONException e) {
            DebugLog.error();
        }
        return json.toString();
    }
}
