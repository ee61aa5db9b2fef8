// Stand-in for the Appboy SDK's push notification factory interface (outside SDK that can't be had
// here).
package com.appboy;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

public interface IAppboyNotificationFactory {
    Notification createNotification(Context context, Bundle notificationExtras, Bundle appboyExtras);
}
