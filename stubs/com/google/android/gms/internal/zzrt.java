// Stand-in for the Google Play services analytics hit parameters zzrt (outside SDK that can't be
// had here): b = client id, d = advertising id, e = ad-tracking state.
package com.google.android.gms.internal;

public final class zzrt {
    public String b;
    public String d;
    public String e;

    public zzrt() {
    }
}
