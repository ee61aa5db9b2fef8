/*
 * Casts each row to AppNotification, refreshes the cached feed item for its id from that row, and
 * returns the item.
 */
package unnamed;

/**
 * App notification cursor transformer
 *
 */
public final class AppNotificationMapper extends CursorTransformer {
    @Override
    public final Object convert(Object o) {
        AppNotification notification = (AppNotification) o;
        FeedItem cached = NotificationController.getOrCreateCache(notification.id);
        cached.update(notification);
        return cached;
    }
}
