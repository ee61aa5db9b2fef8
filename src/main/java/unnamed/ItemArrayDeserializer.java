/*
 * Reads a JSON array into TypedEntity elements through the parser's codec and wraps them with
 * EntityList.fromArray.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class ItemArrayDeserializer extends JsonDeserializer {
    @Override
    public final Object deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        TypedEntity[] entities = parser.readValueAs(TypedEntity[].class);
        // A JSON null yields null rather than an empty list.
        if (entities == null) return null;
        return EntityList.fromArray(entities);
    }
}
