/*
 * Wraps a NotificationCompat.Builder tied to the application context and one channel. The chained
 * setters fill the builder. show() then creates the channel on Android O and later, copies
 * defaults and onlyAlertOnce into the builder and posts under the instance's id.
 * dismissNotification cancels only the fixed reminder id, whatever id an instance was built with.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

/**
 * Builds and posts one local notification under a fixed id. Used for the employee reminder
 * (id 8892314), which DZMidlet dismisses again when the app comes to the foreground.
 */
public final class NotificationHelper {
    private static final String CHANNEL_ID = "app_reminders";
    /**
     * A reminder must be posted with this id for dismissNotification to remove it.
     */
    private static final int REMINDER_ID = 8892314;

    public final NotificationCompat.Builder builder;
    /**
     * Read only by show(), so a change takes effect at the next post.
     */
    public int defaults = Notification.DEFAULT_ALL;
    public boolean onlyAlertOnce = false;
    private final Context context;
    private final int id;

    public NotificationHelper(@NonNull Context context, int id) {
        // The application context is kept so the helper holds no reference to an Activity or other
        // short-lived context.
        this.context = context.getApplicationContext();
        this.id = id;
        this.builder = new NotificationCompat.Builder(this.context, CHANNEL_ID);
    }

    public final NotificationHelper setTitle(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public final NotificationHelper setText(CharSequence text) {
        builder.setContentText(text);
        // BigTextStyle lets the expanded notification show the whole text instead of one truncated
        // line.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        return this;
    }

    /**
     * The application icon and the current time; defaults and onlyAlertOnce are applied by show().
     */
    public final NotificationHelper applyDefaults() {
        // A notification needs a small icon to be posted, so this or setSmallIcon must run before
        // show().
        builder.setSmallIcon(context.getApplicationInfo().icon);
        builder.setWhen(System.currentTimeMillis());
        return this;
    }

    public final NotificationHelper setContentIntent(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public final NotificationHelper setPriority(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public final void show() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification service nothing is posted, and no error is raised.
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every show. Creating a channel that already exists does not reset its
            // importance. The id doubles as the user-visible channel name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_LOW));
        }
        builder.setDefaults(defaults);
        builder.setOnlyAlertOnce(onlyAlertOnce);
        // Reusing the same id replaces this helper's earlier notification instead of adding a
        // second one.
        manager.notify(id, builder.build());
    }

    /**
     * Removes the reminder notification if it is showing.
     */
    public static void dismissNotification(@NonNull Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(REMINDER_ID);
        }
    }
}
