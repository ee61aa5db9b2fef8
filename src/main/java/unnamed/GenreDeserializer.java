/*
 * Fills a Genre one field at a time through the base deserializer's createValue and readField, and
 * returns false for names outside the five it knows.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public final class GenreDeserializer extends AbstractObjectDeserializer {

    @Override
    protected final Object createValue() {
        return new Genre();
    }

    @Override
    protected final boolean readField(Object value, JsonParser jp, DeserializationContext ctxt) throws IOException {
        Genre genre = (Genre) value;
        String currentName = jp.getCurrentName();
        switch (currentName) {
            case "GENRE_ID":
                genre.genreId = jp.getValueAsString();
                return true;
            case "GENRE_NAME":
                genre.genreName = jp.getText();
                return true;
            case "GENRE_PICTURE":
                genre.picture = jp.getText();
                return true;
            case "GENRE_STATUS":
                // getIntValue needs a numeric token, so a status sent as text fails the parse.
                genre.status = jp.getIntValue();
                return true;
            case "__PAYLOAD__":
                // The payload object is kept as its compact JSON text instead of being mapped to
                // fields.
                genre.payload = jp.readValueAsTree().toString();
                return true;
            default:
                return false;
        }
    }
}
