/*
 * Builds an ArtistForUser by reading the favourite or added date itself and passing every other
 * key to ArtistDeserializer.readArtistField. It therefore accepts all artist keys plus one
 * timestamp.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class FavoriteArtistDeserializer extends AbstractObjectDeserializer {

    private ArtistDeserializer artistReader;
    /**
     * Parses DATE_FAVORITE and DATE_ADD into epoch-millisecond Long values.
     */
    private JsonDeserializer<Long> dateDeserializer;

    public FavoriteArtistDeserializer(final ArtistDeserializer artistReader, final JsonDeserializer<Long> dateDeserializer) {
        this.artistReader = artistReader;
        this.dateDeserializer = dateDeserializer;
    }

    @Override
    protected final Object createValue() {
        return new ArtistForUser();
    }

    @Override
    protected final boolean readField(final Object result, final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final ArtistForUser resultArtist = (ArtistForUser) result;

        final String fieldName = jp.getCurrentName();

        switch (fieldName) {
            case "DATE_FAVORITE":
            case "DATE_ADD":
                // Both keys write addedTime, so the later one in the object wins.
                resultArtist.addedTime = dateDeserializer.deserialize(jp, ctxt);

                return true;
        }
        // readArtistField is static, so the call uses none of artistReader's state; its false
        // result makes the base loop skip the value.
        return artistReader.readArtistField(resultArtist, jp);
    }
}
