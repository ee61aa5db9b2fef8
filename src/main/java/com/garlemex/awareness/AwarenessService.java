package com.garlemex.awareness;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.google.android.gms.awareness.fence.FenceState;

import unnamed.LaunchNotification;

/**
 * Receives the updates of the "headphones" fence (registered by HeadphoneFenceStrategy): when
 * headphones are plugged in, it shows the notification inviting to open the app, and takes it
 * away when they are unplugged.
 */
public final class AwarenessService extends IntentService {

    public AwarenessService() {
        super("AwarenessService");
    }

    @Override
    protected final void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        FenceState state = FenceState.extract(intent);
        if (!"headphones".equals(state.getFenceKey())) {
            return;
        }
        switch (state.getCurrentState()) {
            case FenceState.TRUE:
                LaunchNotification.showLaunchNotification(this);
                break;
            case FenceState.FALSE:
                LaunchNotification.dismissNotification(this);
                break;
            default:
                break;
        }
    }
}
