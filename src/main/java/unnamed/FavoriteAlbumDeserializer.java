/*
 * Builds an AlbumForUser by reading the favourite or added date itself and passing every other key
 * to AlbumDeserializer.readAlbumField. It therefore accepts all album keys plus one timestamp.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class FavoriteAlbumDeserializer extends AbstractObjectDeserializer {

    private AlbumDeserializer albumReader;
    /**
     * Used only for the user's timestamp; release dates use the album reader's own date
     * deserializer, which may be a different one.
     */
    private JsonDeserializer<Long> dateDeserializer;

    public FavoriteAlbumDeserializer(final AlbumDeserializer albumReader, final JsonDeserializer<Long> dateDeserializer) {
        this.albumReader = albumReader;
        this.dateDeserializer = dateDeserializer;
    }

    @Override
    protected final Object createValue() {
        return new AlbumForUser();
    }

    @Override
    protected final boolean readField(final Object result, final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final AlbumForUser resultAlbum = (AlbumForUser) result;
        final String fieldName = jp.getCurrentName();
        switch (fieldName) {
            case "DATE_FAVORITE":
            case "DATE_ADD":
                // Both keys write addedTime, so the later one in the object wins.
                resultAlbum.addedTime = dateDeserializer.deserialize(jp, ctxt);
                return true;
        }

        // Handing resultAlbum to readAlbumField compiles only because AlbumForUser is an Album.
        return albumReader.readAlbumField(resultAlbum, jp, ctxt);
    }
}
