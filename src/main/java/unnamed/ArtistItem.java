/*
 * Joins the artist accessors with EntityCursor for T and adds nothing; ArtistCursorWrapper
 * implements it.
 */
package unnamed;

public interface ArtistItem<T> extends ArtistFields, EntityCursor<T> {

}
