/*
 * Adapts a MediaNotification to the ContextHolder contract. start, stop and update only show or
 * hide the notification. Availability and the context both come from the notification's own
 * context field.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Holds a media notification and its session context: it is shown while a session runs.
 */
public final class NotificationWrapper implements ContextHolder<MediaSessionContext> {

    @NonNull
    private final MediaNotification notification;

    public NotificationWrapper(@NonNull MediaNotification notification) {
        this.notification = notification;
    }

    @Override
    public final void update(boolean active) {
        if (active) {
            notification.show();
        } else {
            notification.hide();
        }
    }

    @Override
    public final boolean isAvailable() {
        // The field is read on every call, so availability follows the notification's context as
        // it changes. getContext returns null exactly when this is false.
        return notification.context != null;
    }

    @Nullable
    @Override
    public final MediaSessionContext getContext() {
        return notification.context;
    }

    @Override
    public final void start() {
        notification.show();
    }

    @Override
    public final void stop() {
        notification.hide();
    }
}
