package unnamed;

/**
 * Event bus message carrying the new unread-notification count, which
 * {@link NotificationController} takes as its badge count.
 */
public final class DismissEvent {
    /** The unread-notification count. */
    public final int id;

    public DismissEvent(int id) {
        this.id = id;
    }
}
