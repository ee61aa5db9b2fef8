/*
 * Reads a banner object into a TargetPair. The base deserializer creates the value through
 * createValue and passes each field to readField, which stores the title and background color text
 * and reads both images as nested Picture objects. It returns false for any other field name.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public final class BannerDeserializer extends AbstractObjectDeserializer {

    @Override
    protected final Object createValue() {
        return new TargetPair();
    }

    @Override
    protected final boolean readField(Object value, JsonParser jp, DeserializationContext ctxt) throws IOException {
        TargetPair pair = (TargetPair) value;
        String field = jp.getCurrentName();
        switch (field) {
            case "title":
                pair.mFirstTarget = jp.getText();
                return true;
            // The "background_color" text is stored in mSecondTarget as is.
            case "background_color":
                pair.mSecondTarget = jp.getText();
                return true;
            case "background_image":
                // readValueAs hands the nested image object to the parser's codec instead of
                // reading its fields here.
                pair.mFirstPicture = jp.readValueAs(Picture.class);
                return true;
            case "logo_image":
                pair.mSecondPicture = jp.readValueAs(Picture.class);
                return true;
            default:
                return false;
        }
    }
}
