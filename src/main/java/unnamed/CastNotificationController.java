/*
 * Links the cast notification service to cast session events. A cast start starts the context
 * holder and launches the notification service at most once per instance.
 * updateNotification(false) stops that service once a context is available. notificationStarted is
 * only ever set to true, so a later cast start on the same instance does not launch the service
 * again.
 */
package unnamed;

import android.content.Intent;

import com.garlemex.core.cast.player.notification.KillCastNotificationService;

public final class CastNotificationController implements CastNotification.Listener {
    private final ContextHolder<MediaSessionContext> contextHolder;
    private boolean notificationStarted;

    public CastNotificationController(ContextHolder<MediaSessionContext> contextHolder) {
        this.contextHolder = contextHolder;
    }

    public final void updateNotification(boolean isCasting) {
        contextHolder.update(isCasting);
        // The holder is updated before availability is checked, and the service is stopped only
        // when casting has ended.
        if (!isCasting && contextHolder.isAvailable()) {
            PlayerContext ctx = contextHolder.getContext();
            if (ctx != null)
                ctx.stopService(new Intent(ctx, KillCastNotificationService.class));
        }
    }

    @Override
    public final void onCastStarted() {
        contextHolder.start();
        if (!notificationStarted && contextHolder.isAvailable()) {
            PlayerContext ctx = contextHolder.getContext();
            if (ctx != null) {
                ctx.startService(new Intent(ctx, KillCastNotificationService.class));
                // The flag is set only after startService is actually called, so a null context
                // leaves it false and the next onCastStarted tries again.
                notificationStarted = true;
            }
        }
    }

    @Override
    public final void onCastDisconnected() {
        contextHolder.stop();
    }
}
