/*
 * Turns one JSON object into a TypedEntity: it looks up the object's __TYPE__ value among the
 * EntityType aliases and reads the object as that type's class. The object is first buffered as a
 * tree so the type can be found wherever it sits among the keys.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

public final class PolymorphicItemDeserializer extends JsonDeserializer {
    @Nullable
    @Override
    public final Object deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        JsonNode node = parser.readValueAsTree();
        JsonParser nodeParser = node.traverse(parser.getCodec());
        // Moves the tree parser onto the object's start token, where readValueAs begins reading.
        nodeParser.nextToken();
        JsonNode typeNode = node.get("__TYPE__");
        String type = typeNode != null ? typeNode.asText() : null;
        Object value = null;
        TypedEntity.EntityType entityType = null;
        if (!TextUtils.isEmpty(type)) {
            // Types are tried in declaration order, and the first whose aliases contain the name
            // wins. If none matches, value stays null.
            for (TypedEntity.EntityType possibleType : TypedEntity.EntityType.values()) {
                if (ArrayUtils.contains(possibleType.aliases, type)) {
                    value = nodeParser.readValueAs(possibleType.entityClass);
                    entityType = possibleType;
                    break;
                }
            }
        } else {
            // An absent or empty __TYPE__ is read as a dynamic item.
            entityType = TypedEntity.EntityType.DYNAMIC_ITEM;
            value = nodeParser.readValueAs(TypedEntity.EntityType.DYNAMIC_ITEM.entityClass);
        }
        // Reached for an unmatched type or a null read; the caller gets null after the log call.
        if (value == null) {
            DebugLog.e();
            return null;
        }
        return new TypedEntity(entityType, value);
    }
}
