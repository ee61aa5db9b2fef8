/*
 * Joins the item getters with the generic entity cursor contract.
 */
package unnamed;

public interface ItemCursorView<T> extends ItemFields, EntityCursor<T> {
}
