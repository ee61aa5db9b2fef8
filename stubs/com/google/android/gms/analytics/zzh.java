// Stand-in for the Google Play services analytics hit sender zzh (outside SDK that can't be had
// here). This stand-in sends nothing, so it holds nothing.
package com.google.android.gms.analytics;

public final class zzh {
    public zzh() {
    }
}
