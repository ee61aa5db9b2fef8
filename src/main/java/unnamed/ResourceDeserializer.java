/*
 * Builds a DeepLinkTarget from the token stream without a tree. It steps through the object's
 * values with nextValue, maps id, type, name and url, and reads md5 and type from the nested
 * picture object. Any other value is passed over with skipChildren so nested containers cannot
 * throw the loop off its level. The loop stops on the object's END_OBJECT token, which is where
 * Jackson expects a deserializer to leave the parser.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class ResourceDeserializer extends JsonDeserializer {
    @Override // com.fasterxml.jackson.databind.JsonDeserializer
    public final Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        DeepLinkTarget result = new DeepLinkTarget();
        JsonToken t = p.getCurrentToken();
        // Step past the object start (or field name) so the parser sits on the first value.
        if (t == JsonToken.START_OBJECT || t == JsonToken.FIELD_NAME) {
            // For an empty object {}, this returns END_OBJECT, the loop never runs, and an empty
            // target is returned.
            t = p.nextValue();
        }
        while (t != JsonToken.END_OBJECT) {
            // Because nextValue stops on values, getCurrentName gives the field that the current
            // value belongs to.
            String currentName = p.getCurrentName();
            switch (currentName) {
                case "id":
                    result.id = p.getValueAsString();
                    break;
                case "type":
                    result.type = p.getValueAsString();
                    break;
                case "name":
                    // "name" maps to title and "url" to uri.
                    result.title = p.getValueAsString();
                    break;
                case "url":
                    result.uri = p.getValueAsString();
                    break;
                case "picture":
                    JsonToken pictureToken = p.getCurrentToken();
                    // A picture that is not an object (a string, null or an array) is skipped.
                    // skipChildren moves past an array and does nothing on a scalar.
                    if (pictureToken != JsonToken.START_OBJECT) {
                        p.skipChildren();
                        break;
                    }
                    pictureToken = p.nextValue();
                    while (pictureToken != JsonToken.END_OBJECT) {
                        String pictureField = p.getCurrentName();
                        switch (pictureField) {
                            case "md5":
                                // md5 goes into imageUrl. The picture's own "type" goes into
                                // subtitle, separate from the outer "type".
                                result.imageUrl = p.getValueAsString();
                                break;
                            case "type":
                                result.subtitle = p.getValueAsString();
                                break;
                            default:
                                // Skipping nested containers keeps the inner loop on the picture
                                // object's level.
                                p.skipChildren();
                                break;
                        }
                        // The inner loop ends on picture's END_OBJECT, and the outer nextValue
                        // then moves to the next top-level value.
                        pictureToken = p.nextValue();
                    }
                    break;
                default:
                    p.skipChildren();
                    break;
            }
            t = p.nextValue();
        }
        return result;
    }
}
