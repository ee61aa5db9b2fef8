package unnamed;

/**
 * Notification field getters combined with EntityCursor for iterating rows.
 */
public interface AppNotificationCursorView extends AppNotificationFields, EntityCursor {
}
