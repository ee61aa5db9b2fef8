package unnamed;

/**
 * Combines AppNotificationFields with a String identifier; declares no members itself.
 */
public interface IdentifiedItem extends AppNotificationFields, Identifiable<String> {
}
