/*
 * Reads a country entry into a StringTriple. LABEL becomes first, COUNTRY_ISO second and
 * PHONE_CODE third, and other keys are skipped.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public final class CountryDeserializer extends AbstractObjectDeserializer {

    @Override
    protected final Object createValue() {
        return new StringTriple();
    }

    @Override
    protected final boolean readField(final Object result, final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final StringTriple resultTriple = (StringTriple) result;
        final String fieldName = jp.getCurrentName();

        // A null name falls through to false and the base loop skips the value; a switch on null
        // would throw.
        if (fieldName != null) {
            switch (fieldName) {
                case "LABEL":
                    resultTriple.first = jp.getValueAsString();
                    return true;
                case "COUNTRY_ISO":
                    resultTriple.second = jp.getValueAsString();
                    return true;
                case "PHONE_CODE":
                    // Stored as text, so a numeric code such as 33 becomes "33".
                    resultTriple.third = jp.getValueAsString();
                    return true;
            }
        }

        return false;
    }
}
