package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Reads a {@link UserData} with Jackson the same way the login answer is read: the object (the
 * answer's "results") goes to {@link UserDataParser#parse}, so both ways fill the same fields from
 * the same keys.
 */
public final class UserDataDeserializer extends StdDeserializer<UserData> {

    public UserDataDeserializer() {
        super(UserData.class);
    }

    @Override
    public final UserData deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        final JsonNode node = parser.getCodec().readTree(parser);
        try {
            return UserDataParser.parse(new JSONObject(node.toString()));
        } catch (JSONException e) {
            throw context.mappingException(e.getMessage());
        }
    }
}
