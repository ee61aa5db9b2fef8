// Stand-in for the rewarded-video SDK's entry point (outside SDK that can't be had here). It loads
// no ads: no ad is ever playable, and playAd tells the listeners that none is available.
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();
    private final AdConfig globalAdConfig = new AdConfig();
    private EventListener[] listeners = new EventListener[0];

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, String appId) {
        return true;
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners = eventListeners != null ? eventListeners : new EventListener[0];
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public boolean isAdPlayable() {
        return false;
    }

    public void playAd() {
        for (EventListener listener : listeners) {
            listener.onAdUnavailable("No ad available");
        }
    }
}
