/*
 * Fills a SectionEntry through the base deserializer's createValue and readField. The label text
 * goes to mText and the picture is read as a nested Picture through the parser's codec; other
 * names return false.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public final class PictureLabelDeserializer extends AbstractObjectDeserializer {

    @Override
    protected final Object createValue() {
        return new SectionEntry();
    }

    @Override
    protected final boolean readField(Object value, JsonParser jp, DeserializationContext ctxt) throws IOException {
        SectionEntry entry = (SectionEntry) value;
        String currentName = jp.getCurrentName();
        switch (currentName) {
            case "label":
                entry.mText = jp.getText();
                return true;
            case "picture":
                entry.mPicture = jp.readValueAs(Picture.class);
                return true;
            default:
                return false;
        }
    }
}
