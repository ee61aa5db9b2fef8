/*
 * Marker interface that adds nothing to ArtistFields; ArtistForAlbumCursor implements it.
 */
package unnamed;

interface ArtistForAlbumItem extends ArtistFields {

}
