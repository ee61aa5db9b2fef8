package unnamed;

/**
 * ArtistForUserCursorItem plus SearchableGenre in one type; declares no members itself.
 */
public interface SearchableGenreItem extends ArtistForUserCursorItem, SearchableGenre {
}
