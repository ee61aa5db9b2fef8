/*
 * Copies an artist JSON object into a new Artist and returns false for unknown keys so
 * AbstractObjectDeserializer skips them. readArtistField is static and needs only the parser.
 * ContributorDeserializer and FavoriteArtistDeserializer call it for their own subtypes after
 * handling their extra keys.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class ArtistDeserializer extends AbstractObjectDeserializer {

    private JsonDeserializer<Long> dateDeserializer;

    public ArtistDeserializer(final JsonDeserializer<Long> dateDeserializer) {
        this.dateDeserializer = dateDeserializer;
    }

    @Override
    protected final Object createValue() {
        return new Artist();
    }

    @Override
    protected final boolean readField(final Object result, final JsonParser p, final DeserializationContext ctxt) throws IOException {
        // The context is not passed on, because no artist key needs it.
        return readArtistField((Artist) result, p);
    }

    protected static boolean readArtistField(final Artist result, final JsonParser jp) throws IOException {
        final String fieldName = jp.getCurrentName();

        switch (fieldName) {
            case "ART_ID":
                result.id = jp.getValueAsString();
                return true;
            case "ART_NAME":
                result.name = jp.getValueAsString();
                return true;
            case "ART_PICTURE":
                result.md5Image = jp.getValueAsString();
                return true;
            case "__TYPE__":
                result.type = jp.getValueAsString();
                return true;
            case "NB_ALBUM":
                // getValueAsInt(0) yields 0 when the value can't be converted, for example null or
                // "abc".
                result.nbAlbums = jp.getValueAsInt(0);
                return true;
            case "NB_FAN":
                result.nbFans = jp.getValueAsInt(0);
                return true;
            case "SMARTRADIO":
                result.radio = jp.readValueAs(Boolean.class);
                return true;
            case "BIOGRAPHY_STATUS":
                // getText stores the token's text as is, whatever its JSON type.
                result.bioUrl = jp.getText();
                return true;
            case "RESUME":
                result.bioPreview = jp.getText();
                return true;

        }
        // False tells the base loop to skip the value, including any nested object or array.
        return false;
    }
}
