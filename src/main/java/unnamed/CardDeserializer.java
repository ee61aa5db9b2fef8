package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Chooses the card class from the "type" field: quotation or content. Any other type, or
 * non-object input, gives null.
 */
public final class CardDeserializer extends JsonDeserializer {
    private ObjectMapper mapper = new ObjectMapper();

    @Override // com.fasterxml.jackson.databind.JsonDeserializer
    public final Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonNode node = (JsonNode) p.readValueAsTree();
        if (node.isObject()) {
            // "type" must be present: get returns null for a missing key, and asText on that
            // throws.
            switch (node.get("type").asText()) {
                case "quotation": {
                    QuotationBlock quotation = new QuotationBlock();
                    // "message" is required for a quotation in the same way.
                    quotation.quote = node.get("message").asText();
                    return quotation;
                }
                case "content": {
                    ContentBlock contentBlock = new ContentBlock();
                    // Each content field is optional, and a missing key leaves its field unset.
                    JsonNode jsonNode2 = node.get("title");
                    if (jsonNode2 != null) {
                        contentBlock.title = jsonNode2.asText();
                    }
                    JsonNode jsonNode3 = node.get("subtitle");
                    if (jsonNode3 != null) {
                        contentBlock.subtitle = jsonNode3.asText();
                    }
                    JsonNode jsonNode4 = node.get("additional");
                    if (jsonNode4 != null) {
                        contentBlock.iconUrl = jsonNode4.asText();
                    }
                    JsonNode jsonNode5 = node.get("badge");
                    if (jsonNode5 != null) {
                        contentBlock.linkUrl = jsonNode5.asText();
                    }
                    JsonNode jsonNode6 = node.get("picture");
                    // picture is read only when it is an object. Once it is, both type and md5 are
                    // required.
                    if (jsonNode6 != null && jsonNode6.isObject()) {
                        contentBlock.caption = jsonNode6.get("type").asText();
                        contentBlock.credit = jsonNode6.get("md5").asText();
                    }
                    return contentBlock;
                }
                default:
                    break;
            }
        }
        return null;
    }
}
