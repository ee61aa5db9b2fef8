package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live "LIMIT" message: this app instance (its unique id) of the user streams a song (null
 * for a user-uploaded track), so the user's other instances stop their streamed playback.
 */
public final class LimitMessage extends LiveMessage {
    private final String uniqueId;
    private final String userId;
    private final String songId;

    private LimitMessage(Builder builder) {
        this.uniqueId = builder.uniqueId;
        this.userId = builder.userId;
        this.songId = builder.songId;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "LIMIT");
            json.put("unique_id", uniqueId);
            json.put("user_id", userId);
            json.put("song_id", songId);
        } catch (JSONException e) {
            DebugLog.error();
        }
        return json;
    }

    public static final class Builder {
        String uniqueId;
        String userId;
        String songId;

        private Builder() {
        }

        /** The builder's fields, to set one by one. */
        @NonNull
        public final Builder edit() {
            return this;
        }

        public final Builder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public final Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public final Builder setSongId(String songId) {
            this.songId = songId;
            return this;
        }

        @NonNull
        public final LimitMessage build() {
            return new LimitMessage(this);
        }
    }
}
