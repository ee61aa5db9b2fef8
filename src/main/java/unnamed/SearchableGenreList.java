package unnamed;

/**
 * ArtistForAlbumItem plus SearchableGenre in one type; declares no members itself.
 */
public interface SearchableGenreList
        extends ArtistForAlbumItem, SearchableGenre {
}
