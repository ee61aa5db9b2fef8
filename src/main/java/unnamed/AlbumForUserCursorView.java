/*
 * Joins the item cursor view with the added-time getter.
 */
package unnamed;

public interface AlbumForUserCursorView extends ItemCursorView<AlbumForUser>, HasAddedTime {
}
