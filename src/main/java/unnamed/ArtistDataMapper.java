package unnamed;

/**
 * Artist cursor transformer: each row updates and returns the shared artist of its id
 * ({@link ArtistManager#getArtist}).
 */
public final class ArtistDataMapper extends CursorTransformer<Artist, ArtistData, ArtistCursorWrapper<Artist, ArtistCursor<Artist>>> {
    @Override
    public final ArtistData convert(Artist artist) {
        // The id is the ArtistManager lookup key, so a null id is rejected first.
        if (artist.id == null) {
            throw new IllegalArgumentException("Cannot build an artist without an id");
        }
        ArtistData artistData = ArtistManager.getArtist(artist.id);
        artistData.updateFrom(artist);
        return artistData;
    }
}
