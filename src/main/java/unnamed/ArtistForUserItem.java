/*
 * Joins ArtistItem for ArtistForUser with ArtistForUserCursorItem and adds nothing;
 * ArtistForUserCursorWrapper implements it.
 */
package unnamed;

public interface ArtistForUserItem extends ArtistItem<ArtistForUser>, ArtistForUserCursorItem {

}
