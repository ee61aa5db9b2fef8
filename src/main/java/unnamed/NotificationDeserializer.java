/*
 * Fills an AppNotification from lower-case keys. title, subtitle, attachments, actions and actors
 * are kept as JSON text instead of being bound to types. Scalar keys are read directly, and date
 * goes through the injected date deserializer. Unknown keys return false, so
 * AbstractObjectDeserializer skips them.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * Deserializer for notification items.
 */
public final class NotificationDeserializer extends AbstractObjectDeserializer {

    /**
     * Converts the date value into an epoch-millisecond Long.
     */
    private JsonDeserializer<Long> dateDeserializer;

    public NotificationDeserializer(final JsonDeserializer<Long> dateDeserializer) {
        this.dateDeserializer = dateDeserializer;
    }

    @Override
    protected final Object createValue() {
        return new AppNotification();
    }

    @Override
    protected final boolean readField(final Object result, final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final AppNotification resultNotification = (AppNotification) result;
        final String currentFieldName = jp.getCurrentName();
        switch (currentFieldName) {
            case "title":
                // readValueAsTree consumes the whole value, and toString writes it back as JSON:
                // {"text":"Hi"} is stored as that text, and a plain string keeps its quotes.
                resultNotification.title = jp.readValueAsTree().toString();
                return true;
            case "attachments":
                resultNotification.attachments = jp.readValueAsTree().toString();
                return true;
            case "actions":
                resultNotification.actions = jp.readValueAsTree().toString();
                return true;
            case "url":
                // url, id and theme use getValueAsString, while type uses getText, which returns
                // the token text whatever its kind.
                resultNotification.url = jp.getValueAsString();
                return true;
            case "read":
                // read, pinned and dismissed require real true or false tokens; any other token
                // makes getBooleanValue throw.
                resultNotification.read = jp.getBooleanValue();
                return true;
            case "date":
                resultNotification.date = dateDeserializer.deserialize(jp, ctxt);
                return true;
            case "id":
                resultNotification.id = jp.getValueAsString();
                return true;
            case "type":
                resultNotification.type = jp.getText();
                return true;
            case "subtitle":
                resultNotification.subtitle = jp.readValueAsTree().toString();
                return true;
            case "pinned":
                resultNotification.pinned = jp.getBooleanValue();
                return true;
            case "dismissed":
                resultNotification.dismissed = jp.getBooleanValue();
                return true;
            case "actors":
                resultNotification.actors = jp.readValueAsTree().toString();
                return true;
            case "theme":
                resultNotification.theme = jp.getValueAsString();
                return true;
        }
        // Any key not listed above is skipped by the base loop.
        return false;
    }
}
