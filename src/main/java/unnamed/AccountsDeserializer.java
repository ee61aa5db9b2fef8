/*
 * Builds a SocialLoginResponse from one JSON object read as a tree. The isEnabled flag comes from
 * whether an "employee" key exists. Each of the "twitter", "facebook" and "google" subtrees that
 * is present is converted to its own setting type, and the resulting list keeps that fixed order.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AccountsDeserializer extends JsonDeserializer {
    @Override // com.fasterxml.jackson.databind.JsonDeserializer
    public final Object deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        // The cast requires the parser's codec to be an ObjectMapper. Reusing it means nested
        // conversions follow the same configuration as the outer read.
        ObjectMapper mapper = (ObjectMapper) jsonParser.getCodec();
        SocialLoginResponse result = new SocialLoginResponse();
        JsonNode node = (JsonNode) jsonParser.readValueAsTree();
        // Only the key's presence counts, so "employee": false still sets isEnabled to true.
        result.isEnabled = node.has("employee");
        // The capacity of 3 matches the three possible entries. Absent keys make the list shorter,
        // down to empty, but it is never null.
        List socialLinks = new ArrayList(3);
        JsonNode twitter = node.get("twitter");
        if (twitter != null) {
            socialLinks.add(mapper.treeToValue(twitter, TwitterShareSetting.class));
        }
        JsonNode facebook = node.get("facebook");
        if (facebook != null) {
            socialLinks.add(mapper.treeToValue(facebook, FacebookShareSetting.class));
        }
        JsonNode google = node.get("google");
        if (google != null) {
            socialLinks.add(mapper.treeToValue(google, GoogleLoginSetting.class));
        }
        result.socialLinks = socialLinks;
        return result;
    }
}
