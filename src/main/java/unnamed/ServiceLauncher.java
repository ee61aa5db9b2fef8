package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

/**
 * Gets things ready for the jukebox service before it is started: the notification channel its
 * playback notification is posted in.
 */
public final class ServiceLauncher {

    /** The id of the playback notification channel. */
    public static final String CHANNEL_ID = "jukebox_playback";

    public static void prepare(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        FormattedText.of("title.player"), NotificationManager.IMPORTANCE_LOW));
            }
        }
    }
}
