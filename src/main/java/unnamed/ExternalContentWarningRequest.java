/*
 * Analytics event that carries the user's answer to an external-content warning as one boolean.
 * The answer is written under external_content_warning_response after the base fields.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ExternalContentWarningRequest extends AnalyticsEventJson {

    private static final String TAG = ExternalContentWarningRequest.class.getSimpleName();

    private final boolean externalContentWarning;

    ExternalContentWarningRequest(Builder builder) {
        super(builder.info);
        this.externalContentWarning = builder.externalContentWarning;
    }


    @Override
    protected final void fillJson(JSONObject obj) {
        try {
            super.fillJson(obj);

            // On a JSONException the error is logged and the response key is left out.
            obj.put("external_content_warning_response", externalContentWarning);

        } catch (JSONException e) {
            DebugLog.logError();
        }
    }

    public static final class Builder extends AnalyticsEventJson.Builder {

        boolean externalContentWarning;

        /**
         * userResponse becomes the boolean written into the event.
         */
        public Builder(boolean userResponse) {
            super();
            this.externalContentWarning = userResponse;
        }

        @Override
        protected final TechlogEvent.EventData create() {
            return new ExternalContentWarningRequest(this);
        }

    }
}
