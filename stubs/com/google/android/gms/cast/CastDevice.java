// Stand-in for com.google.android.gms.cast.CastDevice (Google Cast SDK, outside SDK that can't be had here).
// Routes of the stand-in MediaRouter carry no Cast device, so getFromBundle finds none.
package com.google.android.gms.cast;

import android.os.Bundle;
import android.support.annotation.Nullable;

public final class CastDevice {

    private static final String EXTRA_CAST_DEVICE = "com.google.android.gms.cast.EXTRA_CAST_DEVICE";

    /** The user-friendly name of the device. */
    public final String c;

    private CastDevice(String friendlyName) {
        this.c = friendlyName;
    }

    /** Returns the device a route's extras hold, or null when they hold none. */
    @Nullable
    public static CastDevice getFromBundle(@Nullable Bundle extras) {
        if (extras == null) {
            return null;
        }
        Object device = extras.get(EXTRA_CAST_DEVICE);
        return device instanceof CastDevice ? (CastDevice) device : null;
    }
}
