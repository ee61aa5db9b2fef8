/*
 * Maps an ArtistForUser row to the entity ArtistManager returns for its id, updated from the row;
 * a null id throws before any lookup.
 */
package unnamed;

/**
 * Artist cursor transformer
 *
 */
public final class ArtistForUserMapper extends CursorTransformer<ArtistForUser, ArtistData, ArtistForUserCursorWrapper> {

    @Override
    public final ArtistData convert(ArtistForUser artistForUser) {
        if (artistForUser.id == null) {
            throw new IllegalArgumentException("Cannot build an artist without an id");
        }
        ArtistData artistData = ArtistManager.getArtist(artistForUser.id);
        artistData.updateFrom(artistForUser);
        return artistData;
    }
}
