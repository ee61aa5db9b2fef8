/*
 * Reads a user's radio entry into a ThemeRadioForUser, a ThemeRadio subtype. The date and
 * user-rank keys are read here, and every other key goes to RadioDeserializer's static field
 * reader.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class RadioEntryDeserializer extends AbstractObjectDeserializer {
    private RadioDeserializer radioDeserializer;
    private JsonDeserializer<Long> longDeserializer;

    public RadioEntryDeserializer(RadioDeserializer radioDeserializer, JsonDeserializer<Long> longDeserializer) {
        this.radioDeserializer = radioDeserializer;
        this.longDeserializer = longDeserializer;
    }

    @Override
    protected final Object createValue() {
        return new ThemeRadioForUser();
    }

    @Override
    protected final boolean readField(Object value, JsonParser parser, DeserializationContext context) throws IOException {
        final ThemeRadioForUser radio = (ThemeRadioForUser) value;
        switch (parser.getCurrentName()) {
            case "DATE_FAVORITE":
            case "DATE_ADD":
                // DATE_FAVORITE and DATE_ADD fill the same field through the shared long
                // deserializer, so the later key in the object wins.
                radio.mAddedTime = longDeserializer.deserialize(parser, context);
                break;
            case "USER_RANK":
                // A user rank that is not numeric is stored as 0.
                radio.mUserRank = parser.getValueAsInt();
                break;
            default:
                return RadioDeserializer.readRadioField(radio, parser);
        }
        return true;
    }
}
