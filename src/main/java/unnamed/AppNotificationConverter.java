package unnamed;

import android.support.annotation.NonNull;

/**
 * Converts JSON into AppNotification entities through the base DAO converter. The nested factory
 * wraps raw database cursors in a notification-specific cursor wrapper.
 */
public final class AppNotificationConverter extends AbstractDaoConverter<AppNotification, AppNotificationDao> {

    public AppNotificationConverter(@NonNull AppNotificationDao dao) {
        super(AppNotification.class, dao);
    }


    public static final class AppNotificationCursorFactory extends AbstractDaoConverter.AbstractCursorAdapter {

        public AppNotificationCursorFactory(AppNotificationConverter converter) {
            super(converter);
        }

        @Override
        protected EntityCursor wrapCursor(android.database.Cursor c) {
            // The wrapper and the inner cursor are both built on the same database cursor.
            return new AppNotificationCursorWrapper<>(c, new AppNotificationCursor<>(c));
        }
    }
}
