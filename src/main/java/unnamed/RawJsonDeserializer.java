/*
 * Captures any JSON object or array whole, as its compact text, in a built entity with the legacy
 * flag set, instead of mapping it to fields.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class RawJsonDeserializer extends JsonDeserializer {

    @Override
    public final Object deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        JsonToken start = jp.getCurrentToken();
        // With no current token there is nothing to read. A scalar is also rejected, since here
        // only a struct start is read as a tree.
        if (start == null) {
            throw new JsonParseException("Token null", jp.getCurrentLocation());
        } else if (start.isStructStart()) {
            JsonEntity.JsonEntityBuilder builder = Outcome.newBuilder();
            builder.legacy = true;
            builder.json = jp.readValueAsTree().toString();
            return builder.build();
        } else {
            throw new JsonParseException("Token is not a struct start", jp.getCurrentLocation());
        }
    }
}
