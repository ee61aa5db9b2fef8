/*
 * Copies an album JSON object into a new Album, one key per call from AbstractObjectDeserializer's
 * loop, and returns false for unknown keys so the loop skips their values. Release dates go
 * through the injected date deserializer. The ARTISTS array is bound as ArtistForAlbum objects and
 * can replace the single-artist fields. readAlbumField is also called by
 * FavoriteAlbumDeserializer, which passes AlbumForUser objects.
 */
package unnamed;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class AlbumDeserializer extends AbstractObjectDeserializer {

    /**
     * Reads both release-date keys into epoch-millisecond Long values.
     */
    private JsonDeserializer<Long> dateDeserializer;

    public AlbumDeserializer(final JsonDeserializer<Long> dateDeserializer) {
        this.dateDeserializer = dateDeserializer;
    }

    @Override
    protected final Object createValue() {
        return new Album();
    }

    protected final boolean readAlbumField(final Album result, final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final String fieldName = jp.getCurrentName();
        switch (fieldName) {
            case "ALB_ID":
                result.albumId = jp.getValueAsString();
                return true;
            case "NUMBER_TRACK":
                result.nbTracks = jp.getValueAsInt();
                return true;
            case "ALB_TITLE":
                result.title = jp.getText();
                return true;
            case "TYPE":
                result.albumType = jp.getValueAsInt();
                return true;
            case "ART_ID":
                result.artistId = jp.getValueAsString();
                return true;
            case "ART_NAME":
                result.artistName = jp.getValueAsString();
                return true;
            case "ART_PICTURE":
                result.artistMd5Image = jp.getValueAsString();
                return true;
            case "ROLE_ID":
                result.artistRoleId = jp.getValueAsInt();
                return true;
            case "ALB_PICTURE":
                result.md5Image = jp.getValueAsString();
                return true;
            // Both keys write releaseDate, so whichever comes later in the object wins: DIGITAL
            // then PHYSICAL leaves the physical date.
            case "DIGITAL_RELEASE_DATE":
            case "PHYSICAL_RELEASE_DATE":
                result.releaseDate = dateDeserializer.deserialize(jp, ctxt);
                return true;
            case "UPC":
                result.upc = jp.getText();
                return true;
            case "EXPLICIT_LYRICS":
                // Bound through the mapper's Boolean handling rather than getBooleanValue, so the
                // token is not limited to true or false.
                result.explicitLyrics = jp.readValueAs(Boolean.class);
                return true;
            case "NB_FAN":
                result.fans = jp.getValueAsInt();
                return true;
            case "__TYPE__":
                result.type = jp.getText();
                return true;
            case "PREVIEW":
                result.previewMd5 = jp.getValueAsString();
                return true;
            case "ARTISTS":
                // readValueAs consumes the whole array, so the base loop has nothing left to skip
                // for this key.
                final ArtistForAlbum[] artists = jp.readValueAs(ArtistForAlbum[].class);
                // ARTISTS overwrites any ART_ID, ART_NAME and ART_PICTURE read before it, but
                // those keys win again if they appear after it.
                if (!ArrayUtils.isEmpty(artists)) {
                    final Artist mainArtist = artists[0];
                    if (!TextUtils.isEmpty(mainArtist.id)) {
                        // the first artist is used only when it has an id
                        result.artistId = mainArtist.id;
                        result.artistName = mainArtist.name;
                        result.artistMd5Image = mainArtist.md5Image;

                        // Joins every non-empty name, the first artist's included, with ", ":
                        // names "A", "" and "B" give "A, B".
                        final StringBuilder contributors = new StringBuilder();
                        for (final ArtistForAlbum artist : artists) {
                            final String s = artist.name;
                            if (!TextUtils.isEmpty(s)) {
                                if (contributors.length() > 0) {
                                    contributors.append(',').append(' ');
                                }
                                contributors.append(s);
                            }

                        }
                        // contributors is set only when the first artist has an id; otherwise the
                        // album keeps any earlier value.
                        result.contributors = contributors.toString();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final boolean readField(final Object result, final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        // The cast holds for objects from createValue, which are always Album.
        return readAlbumField((Album) result, jp, ctxt);
    }
}
