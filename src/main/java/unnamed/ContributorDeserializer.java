/*
 * Builds an ArtistForAlbum by handling ROLE_ID itself and passing every other key to
 * ArtistDeserializer's field reader. A contributor object therefore accepts all artist keys plus a
 * role.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public final class ContributorDeserializer extends AbstractObjectDeserializer {

    private ArtistDeserializer artistReader;

    public ContributorDeserializer(final ArtistDeserializer artistReader) {
        this.artistReader = artistReader;
    }

    @Override
    protected final Object createValue() {
        return new ArtistForAlbum();
    }

    @Override
    protected final boolean readField(final Object result, final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final ArtistForAlbum resultArtist = (ArtistForAlbum) result;
        final String fieldName = jp.getCurrentName();
        switch (fieldName) {
            case "ROLE_ID":
                // Kept as text here, whereas AlbumDeserializer reads its own ROLE_ID as an int.
                resultArtist.role = jp.getText();
                return true;
        }
        // The reader's false result makes the base loop skip unknown keys.
        return artistReader.readArtistField(resultArtist, jp);
    }
}
