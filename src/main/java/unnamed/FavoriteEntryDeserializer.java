/*
 * Reads a favourite playlist entry into a PlaylistForUser. The favourite date is read here, and
 * any other key goes to the injected PlaylistDeserializer's field reader, so both fill one object.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class FavoriteEntryDeserializer extends AbstractObjectDeserializer {
    private JsonDeserializer<Long> longDeserializer;

    private PlaylistDeserializer baseDeserializer;

    public FavoriteEntryDeserializer(PlaylistDeserializer baseDeserializer, JsonDeserializer<Long> longDeserializer) {
        this.baseDeserializer = baseDeserializer;
        this.longDeserializer = longDeserializer;
    }

    @Override
    protected final Object createValue() {
        return new PlaylistForUser();
    }

    @Override
    protected final boolean readField(Object value, JsonParser parser, DeserializationContext context) throws IOException {
        final PlaylistForUser playlistForUser = (PlaylistForUser) value;
        switch (parser.getCurrentName()) {
            case "DATE_FAVORITE":
                // Only DATE_FAVORITE is read here; a DATE_ADD key is left to the base reader.
                playlistForUser.addedTime = longDeserializer.deserialize(parser, context);
                break;
            default:
                // The base reader's result is returned unchanged, so a key neither reader knows is
                // reported unhandled.
                return baseDeserializer.readField(playlistForUser, parser, context);
        }
        return true;
    }
}
