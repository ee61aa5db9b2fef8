// Stand-in for the Appboy engagement SDK's entry point (outside SDK that can't be had here). It
// keeps the session and user state locally and sends nothing.
package com.appboy;

import android.app.Activity;
import android.content.Context;

public class Appboy {
    private static Appboy instance;
    private static IAppboyNotificationFactory notificationFactory;

    private String userId;
    private Activity sessionActivity;

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public static void setCustomAppboyNotificationFactory(IAppboyNotificationFactory factory) {
        notificationFactory = factory;
    }

    public static IAppboyNotificationFactory getAppboyNotificationFactory() {
        return notificationFactory;
    }

    /**
     * @return true when this call opened a new session.
     */
    public boolean openSession(Activity activity) {
        boolean opened = sessionActivity == null;
        sessionActivity = activity;
        return opened;
    }

    /**
     * @return true when the session of that activity was closed.
     */
    public boolean closeSession(Activity activity) {
        if (sessionActivity != activity) {
            return false;
        }
        sessionActivity = null;
        return true;
    }

    public void changeUser(String userId) {
        this.userId = userId;
    }
}
