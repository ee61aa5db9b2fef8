package com.garlemex.core.cast.player.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;

import unnamed.MediaNotification;

/**
 * Runs while casting so that the cast player's notification does not outlive the app: when the
 * user removes the app's task, the notification is removed and the service stops.
 */
public class KillCastNotificationService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        NotificationManagerCompat.from(this).cancel(MediaNotification.NOTIFICATION_ID);
        stopSelf();
    }
}
