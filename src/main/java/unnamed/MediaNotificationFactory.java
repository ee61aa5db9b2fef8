/*
 * Gathers a session context, a notification manager and drawable ids, then makes a
 * MediaNotification from them.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Builds a player's media notification.
 */
public final class MediaNotificationFactory {

    private MediaNotificationFactory() {
    }

    /** The session context, the notification manager and the drawables of the notification. */
    public static final class NotificationBuilder {
        @NonNull
        final MediaSessionContext context;
        @NonNull
        final NotificationManagerCompat notificationManager;
        /**
         * Drawable resource ids, 0 until a caller sets them; build reads their values at that
         * moment.
         */
        public int collapseIcon;
        public int nextIcon;
        public int playIcon;
        public int pauseIcon;
        public int previousIcon;
        public int deleteIcon;

        public NotificationBuilder(@NonNull MediaSessionContext context,
                                   @NonNull NotificationManagerCompat notificationManager) {
            this.context = context;
            this.notificationManager = notificationManager;
        }

        @NonNull
        public final MediaNotification build() {
            // Each call gives a new notification holding copies of the current field values.
            return new MediaNotification(this);
        }
    }
}
