package com.garlemex.analytics;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.garlemex.navigation.deeplink.DeepLinkException;

import unnamed.BaseApplication;
import unnamed.CoreComponent;
import unnamed.DeepLinkResolver;
import unnamed.TrialAlarmScheduler;

/**
 * Receives the alarms set by TrialAlarmScheduler. Reminder types 1 to 3 post a notification with
 * the alarm's message that opens the alarm's link; type 4, the alarm clock, opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {
    static final String CHANNEL_ID = "reminders";
    static final int ALARM_CLOCK = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra("intent_alarm_type", -1);
        if (type == ALARM_CLOCK) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launch.putExtra("intent_alarm_type", type);
                context.startActivity(launch);
            }
            return;
        }
        String message = intent.getStringExtra("intent_alarm_message");
        String utm = intent.getStringExtra("intent_alarm_utm");
        if (TextUtils.isEmpty(message)) {
            return;
        }
        PendingIntent content;
        if (TextUtils.isEmpty(utm)) {
            Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (open == null) {
                return;
            }
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            content = PendingIntent.getActivity(context, type, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            // The link's own screen and page (a register link opens the login screen on its
            // sign-up page, DeepLink.createIntent).
            CoreComponent app = BaseApplication.getApplicationComponent(context);
            try {
                content = new DeepLinkResolver(app.getDeepLinkConfig()).resolve(Uri.parse(utm), true).createPendingIntent(
                        context, type, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, app.getLocationProvider());
            } catch (DeepLinkException e) {
                return;
            }
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(content)
                .setAutoCancel(true);
        manager.notify(type, builder.build());
        // A reminder is shown once: the schedulers no longer queue it.
        TrialAlarmScheduler.markAlarmDisplayed(context, type);
    }
}
