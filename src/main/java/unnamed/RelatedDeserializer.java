/*
 * Fills an ActionLink through the base deserializer's createValue and readField. It copies label
 * and target as text and returns false for any other field name.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public final class RelatedDeserializer extends AbstractObjectDeserializer {

    @Override
    protected final Object createValue() {
        return new ActionLink();
    }

    @Override
    protected final boolean readField(Object value, JsonParser jp, DeserializationContext ctxt) throws IOException {
        ActionLink link = (ActionLink) value;
        String currentName = jp.getCurrentName();
        switch (currentName) {
            case "label":
                link.label = jp.getText();
                return true;
            case "target":
                link.target = jp.getText();
                return true;
            default:
                return false;
        }
    }
}
