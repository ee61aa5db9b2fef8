/*
 * Reads one JSON value as a tree and chooses a card model from its "type" text. "quotation" yields
 * a QuotationBlock holding the message. "content" yields a ContentBlock filled from optional keys.
 * Non-object input and any other type value give null.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public final class CardDeserializer extends JsonDeserializer {
    private ObjectMapper mapper = new ObjectMapper();

    @Override // com.fasterxml.jackson.databind.JsonDeserializer
    public final Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonNode node = (JsonNode) p.readValueAsTree();
        if (node.isObject()) {
            // The object must carry a "type" key. If it is missing, get returns null and asText
            // throws.
            switch (node.get("type").asText()) {
                case "quotation": {
                    QuotationBlock quotation = new QuotationBlock();
                    // "message" is required in the same way.
                    quotation.quote = node.get("message").asText();
                    return quotation;
                }
                case "content": {
                    ContentBlock contentBlock = new ContentBlock();
                    // Each optional key is copied only when present. A key that holds JSON null is
                    // still present, and asText turns it into the text "null".
                    JsonNode titleNode = node.get("title");
                    if (titleNode != null) {
                        contentBlock.title = titleNode.asText();
                    }
                    JsonNode subtitleNode = node.get("subtitle");
                    if (subtitleNode != null) {
                        contentBlock.subtitle = subtitleNode.asText();
                    }
                    JsonNode additionalNode = node.get("additional");
                    if (additionalNode != null) {
                        // "additional" goes into iconUrl and "badge" into linkUrl.
                        contentBlock.iconUrl = additionalNode.asText();
                    }
                    JsonNode badgeNode = node.get("badge");
                    if (badgeNode != null) {
                        contentBlock.linkUrl = badgeNode.asText();
                    }
                    JsonNode pictureNode = node.get("picture");
                    // The picture is read only when it is an object. Its "type" and "md5" keys are
                    // then required and go into caption and credit.
                    if (pictureNode != null && pictureNode.isObject()) {
                        contentBlock.caption = pictureNode.get("type").asText();
                        contentBlock.credit = pictureNode.get("md5").asText();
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
