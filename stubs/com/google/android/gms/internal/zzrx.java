// Stand-in for the Google Play services analytics advertising-id source zzrx (outside SDK that
// can't be had here). This stand-in reads no advertising id: both values are empty.
package com.google.android.gms.internal;

public final class zzrx {
    public zzrx() {
    }

    /** Ad-tracking state. */
    public String b() {
        return "";
    }

    /** Advertising id. */
    public String c() {
        return "";
    }
}
