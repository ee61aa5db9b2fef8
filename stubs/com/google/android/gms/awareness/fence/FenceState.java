// Stand-in for the Google Play services fence state (outside SDK that can't be had here): the
// state of a fence, as delivered in the intent of the fence's PendingIntent.
package com.google.android.gms.awareness.fence;

import android.content.Intent;

public final class FenceState {
    public static final int UNKNOWN = 0;
    public static final int FALSE = 1;
    public static final int TRUE = 2;

    private final String fenceKey;
    private final int currentState;

    private FenceState(String fenceKey, int currentState) {
        this.fenceKey = fenceKey;
        this.currentState = currentState;
    }

    /** Reads the fence state carried by the intent (UNKNOWN when it carries none). */
    public static FenceState extract(Intent intent) {
        return new FenceState(intent.getStringExtra("fence_key"), intent.getIntExtra("fence_state", UNKNOWN));
    }

    public String getFenceKey() {
        return fenceKey;
    }

    public int getCurrentState() {
        return currentState;
    }
}
