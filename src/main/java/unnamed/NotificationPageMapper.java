/*
 * Wraps a notification cursor holder into an IndexedFeedItem. The cursor is turned into a paged
 * list by the notification mapper's paged converter, and the holder's position is carried over
 * unchanged.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Converter and Indexer to build a PagedList with an object containing an app notification cursor
 *
 */
public final class NotificationPageMapper implements SimpleConverter<AppNotificationCursorHolder, IndexedFeedItem> {

    AppNotificationMapper appNotificationMapper;

    public NotificationPageMapper() {
        this(new AppNotificationMapper());
    }

    private NotificationPageMapper(@NonNull AppNotificationMapper appNotificationMapper) {
        this.appNotificationMapper = appNotificationMapper;
    }

    @Override
    public final IndexedFeedItem convert(AppNotificationCursorHolder holder) {
        // The cast to PositionedList is unchecked, so a converter returning another type throws
        // ClassCastException.
        return new IndexedFeedItem((PositionedList) appNotificationMapper.toPagedConverter().convert(holder.cursor),
                holder.position);
    }
}
