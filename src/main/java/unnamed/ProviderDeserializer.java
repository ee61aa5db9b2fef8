/*
 * Fills an ItemRef from a provider object through the base deserializer's createValue and
 * readField. The three name fields go to mId, mTitle and mSubtitle as text, and picture is read as
 * a nested Picture through the parser's codec. Other names return false.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public final class ProviderDeserializer extends AbstractObjectDeserializer {

    @Override
    protected final Object createValue() {
        return new ItemRef();
    }

    @Override
    protected final boolean readField(Object value, JsonParser jp, DeserializationContext ctxt) throws IOException {
        ItemRef ref = (ItemRef) value;
        String currentName = jp.getCurrentName();
        switch (currentName) {
            case "name":
                ref.mId = jp.getText();
                return true;
            case "short_name":
                ref.mTitle = jp.getText();
                return true;
            case "abbr_name":
                ref.mSubtitle = jp.getText();
                return true;
            case "picture":
                ref.mPicture = jp.readValueAs(Picture.class);
                return true;
            default:
                return false;
        }
    }
}
