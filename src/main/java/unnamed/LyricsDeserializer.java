/*
 * Fills a Lyrics object one field at a time through the base deserializer's createValue and
 * readField. The text fields use getValueAsString, so numeric scalars arrive as strings.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public final class LyricsDeserializer extends AbstractObjectDeserializer {

    @Override
    protected final Object createValue() {
        return new Lyrics();
    }

    @Override
    protected final boolean readField(Object value, JsonParser jp, DeserializationContext ctxt) throws IOException {
        Lyrics lyrics = (Lyrics) value;
        String currentName = jp.getCurrentName();
        switch (currentName) {
            case "LYRICS_ID":
                lyrics.id = jp.getValueAsString();
                return true;
            case "LYRICS_TEXT":
                lyrics.text = jp.getValueAsString();
                return true;
            case "LYRICS_SYNC_JSON":
                // The sync data is stored as its JSON text and marked with type 0. A Lyrics
                // without this field keeps whatever syncJsonType it was created with.
                lyrics.syncJson = jp.readValueAsTree().toString();
                lyrics.syncJsonType = 0;
                return true;
            case "LYRICS_WRITERS":
                lyrics.writers = jp.getValueAsString();
                return true;
            case "LYRICS_COPYRIGHTS":
                lyrics.copyrights = jp.getValueAsString();
                return true;
            default:
                return false;
        }
    }
}
