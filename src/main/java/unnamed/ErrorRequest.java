/*
 * Media event that reports a failure for a track. The builder collects the track, an error type
 * and a message, and fillJson nests the two strings under an "error" object after the base fields.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorRequest extends MediaEventJson {

    private static final String TAG = ErrorRequest.class.getSimpleName();

    private final String type;
    private final String message;

    protected ErrorRequest(@NonNull Builder builder) {
        super(builder.info, builder.item);

        this.type = builder.type;
        this.message = builder.message;
    }

    @Override
    public final void fillJson(JSONObject obj) {
        super.fillJson(obj);

        try {

            // Resulting shape: {"error": {"type": type, "message": message}} next to the
            // superclass keys. On a JSONException the nested object is left out and the error is
            // only logged.
            JSONObject errorObj = new JSONObject();
            errorObj.put("type", this.type);
            errorObj.put("message", this.message);
            obj.put("error", errorObj);

        } catch (JSONException e) {

            DebugLog.logError();
        }

    }

    public static final class Builder extends AnalyticsEventJson.Builder {

        PlayableTrack item;
        String type;
        String message;

        /**
         * All three values are required here, while info comes from the base builder.
         */
        public Builder(@NonNull PlayableTrack item, @NonNull String type, @NonNull String message) {
            super();
            this.item = item;
            this.type = type;
            this.message = message;
        }

        @Override
        protected final TechlogEvent.EventData create() {
            return new ErrorRequest(this);
        }

    }
}
