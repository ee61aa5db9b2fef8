/*
 * Reads two page ids into a KeyValuePair. page_id_android becomes key and page_id_android_tablet
 * becomes value, and other keys are skipped by AbstractObjectDeserializer.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public final class PageIdsDeserializer extends AbstractObjectDeserializer {

    @Override
    protected final Object createValue() {
        return new KeyValuePair();
    }

    @Override
    protected final boolean readField(final Object result, final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final KeyValuePair resultPair = (KeyValuePair) result;

        final String fieldName = jp.getCurrentName();
        switch (fieldName) {
            case "page_id_android":
                // getText stores the token text unchanged, so a numeric id is kept as its digits.
                resultPair.key = jp.getText();
                return true;
            case "page_id_android_tablet":
                resultPair.value = jp.getText();
                return true;
        }
        // Returning false lets the base loop skip unknown keys.
        return false;
    }
}
