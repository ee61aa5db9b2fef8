/*
 * Callbacks for a paged notification feed: first load, next page with an updated flag, their
 * failures, and badge count.
 */
package unnamed;

public interface NotificationPageListener extends Listener
{
    void onNotificationsLoaded(IndexedFeedItem notifications);

    void onNextPageLoaded(IndexedFeedItem notifications, boolean updated);

    void onNextPageFailed();

    void onBadgeCountChanged(int badgeCount);

    void onNotificationsLoadFailed();
}
