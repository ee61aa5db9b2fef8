/*
 * Reads a JSON array of timestamped typed entries through the parser's codec and wraps the result
 * with NonNullItemList.of.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.List;

public final class ListDeserializer extends JsonDeserializer {
    @Override
    public final Object deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        // The anonymous TypeReference keeps the full generic element type, which a plain class
        // literal would lose to erasure.
        List<TimestampedEntry<TypedEntity>> list = parser.readValueAs(new TypeReference<List<TimestampedEntry<TypedEntity>>>() {
        });
        // A JSON null yields null rather than an empty list.
        if (list == null) return null;
        return NonNullItemList.of(list);
    }
}
