/*
 * Marker interface that adds nothing to ArtistFields; ArtistForUserCursor implements it, and
 * ArtistForUserItem extends it.
 */
package unnamed;

interface ArtistForUserCursorItem extends ArtistFields {

}
