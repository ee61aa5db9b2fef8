/*
 * Tracking event sent with the fixed name "tfw_client_event". It adds a language field and an
 * external_ids object that carries the user id under the property "6".
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

public final class TrackingEventPayload extends TrackingEvent {

    @JsonProperty("language")
    public final String language;
    @JsonProperty("external_ids")
    public final ExternalIds externalIds;

    public TrackingEventPayload(EventContext context, long currentTime, String language, String userId, List<Object> events) {
        super("tfw_client_event", context, currentTime, events);
        this.language = language;
        this.externalIds = new ExternalIds(userId);
    }

    /**
     * A non-static inner class, so each instance needs an enclosing payload; only the payload
     * constructor creates one.
     */
    public final class ExternalIds {
        @JsonProperty("6")
        public final String id;

        public ExternalIds(String value) {
            this.id = value;
        }
    }
}
