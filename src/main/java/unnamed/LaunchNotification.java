/*
 * Shows and dismisses the launch-app notification. Showing logs a techlog click event, builds a
 * deep link marked as opened from a notification, and posts it under an id that
 * dismissNotification cancels.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class LaunchNotification {
    private static final String TAG = LaunchNotification.class.getSimpleName();

    public static void showLaunchNotification(Context context) {
        DeepLink.Builder builder = new DeepLink.Builder();
        builder.openedFromNotification = true;

        DeepLink deepLinkResult = builder.build();

        CoreComponent appComponent = BaseApplication.getApplicationComponent(context);

        PlayerListener techlogEventSenderFactory = appComponent.getPlayerListener();
        NetworkInfoProvider sessionTracker = appComponent.getSessionTracker();

        // The event is logged at display time, tagged notification_display.
        TechlogEvent techlogEvent = TechlogEvent.createAwarenessHeadphonesClick(sessionTracker, "notification_display");
        techlogEventSenderFactory.log(techlogEvent);

        // The request code is the current time in milliseconds cast to int, keeping its low 32
        // bits, so calls made at different times get distinct PendingIntents.
        PendingIntent pendingIntent = deepLinkResult.createPendingIntent(context, (int) System.currentTimeMillis(), 0, appComponent.getLocationProvider());

        new NotificationHelper(context, 8892313).setTitle(FormattedText.of("notification.launchapp.title")).setText(FormattedText.of("notification.launchapp.content")).setContentIntent(pendingIntent).applyDefaults().setPriority(1).show();
    }

    public static void dismissNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Must use the same id as showLaunchNotification to remove that notification.
        notificationManager.cancel(8892313);

        // Collapses the status bar
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
