/*
 * Turns an engagement push's extras into a notification: it reads the title, text and deep link,
 * chooses the intent a tap opens, makes sure the notification channel exists on Android O and
 * later, then builds a notification that cancels itself when tapped. Missing extras leave the
 * title and text null rather than failing.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.appboy.IAppboyNotificationFactory;

/**
 * Builds the notification for an engagement push: title "t", text "a", and the deep link "uri"
 * (else the launcher) opened on tap.
 */
public final class EventNotificationFactory implements IAppboyNotificationFactory {
    private static final String CHANNEL_ID = "engagement";

    @Override
    public final Notification createNotification(Context context, Bundle notificationExtras, Bundle appboyExtras) {
        String title = notificationExtras != null ? notificationExtras.getString("t") : null;
        String message = notificationExtras != null ? notificationExtras.getString("a") : null;
        String uri = notificationExtras != null ? notificationExtras.getString("uri") : null;
        // An empty or missing uri falls back to the app's launch intent, which may be null; a deep
        // link is given this app's package so only this app resolves it.
        Intent open = TextUtils.isEmpty(uri)
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.getPackageName());
        // Channels exist only from Android O, where a notification posted on an unregistered
        // channel is not shown, so the channel is created before building.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true);
        // With no intent to open, the notification is built without a tap action.
        if (open != null) {
            // The activity is started from a non-activity context, which needs a new task.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }
}
