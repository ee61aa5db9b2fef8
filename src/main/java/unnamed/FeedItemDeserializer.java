/*
 * Reads one feed item object into a DynamicPageItem by walking its fields by hand. Known fields
 * are copied to item properties and unknown ones are skipped. The data field is buffered because
 * its target class depends on the item type, which may come before or after it. At the closing
 * brace the type is required, and the buffered data is then read into the class that the type
 * names. An object with no fields yields null.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.exc.InvalidFormatException;

import java.io.IOException;
import java.util.Arrays;

public final class FeedItemDeserializer extends JsonDeserializer {

    @Override
    public final Object deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        // The parser may arrive on the opening brace or on the first field name. Either way,
        // nextValue moves it onto the first field's value, where getCurrentName gives that field's
        // name.
        JsonToken field = jp.getCurrentToken();
        if (field == JsonToken.START_OBJECT) {
            field = jp.nextValue();
        } else if (field == JsonToken.FIELD_NAME) {
            field = jp.nextValue();
        }
        // An empty object {} ends here with null rather than producing an item without a type.
        if (field == JsonToken.END_OBJECT) {
            return null;
        }
        DynamicPageItem item = new DynamicPageItem();
        JsonNode dataNode = null;
        while (true) {
            JsonToken jsonToken = field;
            if (jsonToken != JsonToken.END_OBJECT) {
                String currentName = jp.getCurrentName();
                if ("data".equals(currentName)) {
                    // kept as a tree until the item type tells which class to read it into
                    dataNode = (JsonNode) jp.readValueAsTree();
                }
                boolean hasField = true;
                switch (currentName) {
                    case "accessory_type":
                        item.badge = jp.getText();
                        break;
                    case "additional_score":
                        item.themeColor = jp.getText();
                        break;
                    case "background_color":
                        item.backgroundColor = jp.getText();
                        break;
                    case "caption":
                        item.caption = jp.getText();
                        break;
                    case "cover_subtitle":
                        item.coverSubtitle = jp.getText();
                        break;
                    case "cover_title":
                        item.coverTitle = jp.getText();
                        break;
                    case "date":
                        item.trackingData = jp.getText();
                        break;
                    case "id":
                        item.header = jp.getText();
                        break;
                    case "item_id":
                        item.itemId = jp.getText();
                        break;
                    case "label":
                        item.coverImage = jp.getText();
                        break;
                    case "teams":
                        item.links = Arrays.asList(jp.readValueAs(ItemRef[].class));
                        break;
                    case "logo_image":
                        item.image = jp.readValueAs(Picture.class);
                        break;
                    case "main_score":
                        item.analyticsId = jp.getText();
                        break;
                    case "message":
                        item.unlistedText = jp.getText();
                        break;
                    case "pictures":
                        item.pictures = Arrays.asList(jp.readValueAs(Picture[].class));
                        break;
                    case "related":
                        item.related = jp.readValueAs(ActionLink.class);
                        break;
                    case "subtitle":
                        item.subtitle = jp.getText();
                        break;
                    case "target":
                        item.target = jp.getText();
                        break;
                    case "target_title":
                        item.targetTitle = jp.getText();
                        break;
                    case "title":
                        item.title = jp.getText();
                        break;
                    case "type":
                        // An unreadable type value is logged and left null, which then fails as a
                        // missing type at the end of the object.
                        try {
                            item.itemType = jp.readValueAs(ItemType.class);
                            break;
                        } catch (InvalidFormatException e) {
                            DebugLog.log(e);
                            break;
                        }
                    // "data" has no case here, so it lands in default. By then readValueAsTree has
                    // left the parser on the value's last token, so skipChildren has nothing left
                    // to skip.
                    default:
                        hasField = false;
                        break;
                }
                if (!hasField) {
                    jp.skipChildren();
                }
                // nextValue steps over the next field name, so every pass starts on a value token
                // whose name is the current name.
                field = jp.nextValue();
            } else if (item.itemType == null) {
                throw new JsonParseException(jp, "Missing property 'type'");
            } else {
                Class contentType = item.itemType.contentClass;
                // With no data field, or with a type that names no content class, data stays null.
                if (!(dataNode == null || contentType == null)) {
                    // The buffered tree is replayed as a fresh token stream bound to the same
                    // codec.
                    item.data = dataNode.traverse(jp.getCodec()).readValueAs(contentType);
                }
                return item;
            }
        }
    }
}
