// Stand-in for the Google Play services obfuscated fence update operation zzafh (outside SDK that
// can't be had here): add a fence under a key, or remove the fence of a key.
package com.google.android.gms.internal;

import android.app.PendingIntent;

public class zzafh {
    public final String key;
    public final zzaep fence;
    public final PendingIntent intent;

    private zzafh(String key, zzaep fence, PendingIntent intent) {
        this.key = key;
        this.fence = fence;
        this.intent = intent;
    }

    /**
     * Adds (or replaces) the fence under the key.
     */
    public static zzafh a(String key, zzaep fence, PendingIntent intent) {
        return new zzafh(key, fence, intent);
    }

    /**
     * Removes the fence under the key.
     */
    public static zzafh a(String key) {
        return new zzafh(key, null, null);
    }
}
