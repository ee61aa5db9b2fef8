// Stand-in for the Appboy SDK's in-app message manager (outside SDK that can't be had here). No
// message ever arrives, so it only keeps the listener.
package com.appboy.ui.inappmessage;

import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener;

public class AppboyInAppMessageManager {
    private static final AppboyInAppMessageManager INSTANCE = new AppboyInAppMessageManager();
    private IInAppMessageManagerListener customListener;

    public static AppboyInAppMessageManager getInstance() {
        return INSTANCE;
    }

    public void setCustomInAppMessageManagerListener(IInAppMessageManagerListener listener) {
        customListener = listener;
    }
}
