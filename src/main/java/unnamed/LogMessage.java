/*
 * Turns the fields a caller sets on the nested builder into the JSON of a live LOG message, and
 * build refuses a builder without a tag. The message keeps the builder itself rather than copies
 * of its fields, so toJson reads the builder's current values each time it runs.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live "LOG" message: one tagged event with its properties, time (seconds) and session.
 */
public final class LogMessage extends LiveMessage {
    private final Builder builder;

    private LogMessage(Builder builder) {
        this.builder = builder;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "LOG");
            json.put("tag", builder.tagName);
            json.put("properties", builder.properties);
            json.put("timestamp", builder.timestamp);
            // The session key is left out altogether when no session is set.
            if (builder.sessionInfo != null) {
                json.put("session", builder.sessionInfo.toJson());
            }
        } catch (JSONException e) {
            DebugLog.error();
        }
        return json;
    }

    public static final class Builder {
        public String tagName;
        public JSONObject properties;
        public long timestamp;
        public LiveClient.SessionInfo sessionInfo;

        /** Null when no tag name was given. */
        public final LiveMessage build() {
            return tagName == null ? null : new LogMessage(this);
        }
    }
}
