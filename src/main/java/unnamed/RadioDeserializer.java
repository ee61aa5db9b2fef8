/*
 * Reads a theme radio object into a ThemeRadio. The mapping sits in the static readRadioField so
 * RadioEntryDeserializer can reuse it on its subtype; readField only casts and delegates.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.util.Arrays;

public final class RadioDeserializer extends AbstractObjectDeserializer {
    /**
     * Returns true when the key was read, or false for any key it does not know.
     */
    protected static boolean readRadioField(ThemeRadio themeRadio, JsonParser parser) throws IOException {
        switch (parser.getCurrentName()) {
            case "RADIO_ID":
                themeRadio.mId = parser.getValueAsString();
                break;
            case "TITLE":
                themeRadio.mName = parser.getText();
                break;
            case "RADIO_PICTURE":
                themeRadio.mMd5Image = parser.getText();
                break;
            case "TAGS":
                // Arrays.asList gives a fixed-size list backed by the parsed array, so adding tags
                // to it later would throw.
                themeRadio.mTags = Arrays.asList(parser.readValueAs(String[].class));
                break;
            case "RANK":
                // A rank that is not numeric is stored as 0.
                themeRadio.mGlobalRank = parser.getValueAsInt();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    protected final Object createValue() {
        return new ThemeRadio();
    }

    @Override
    protected final boolean readField(Object value, JsonParser parser, DeserializationContext context) throws IOException {
        return readRadioField((ThemeRadio) value, parser);
    }
}
