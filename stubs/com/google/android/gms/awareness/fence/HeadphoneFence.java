// Stand-in for the Google Play services headphone fence factory (outside SDK that can't be had
// here); a() is its obfuscated "headphones plugged in" fence.
package com.google.android.gms.awareness.fence;

import com.google.android.gms.internal.zzaep;

public final class HeadphoneFence {
    private HeadphoneFence() {
    }

    public static AwarenessFence a() {
        return new zzaep("headphones_plugging_in");
    }
}
