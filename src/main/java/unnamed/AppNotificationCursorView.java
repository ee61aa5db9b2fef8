/*
 * Joins the notification getters with the generic entity cursor contract.
 */
package unnamed;

public interface AppNotificationCursorView<T> extends AppNotificationFields, EntityCursor<T> {
}
