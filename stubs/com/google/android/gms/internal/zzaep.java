// Stand-in for the Google Play services obfuscated fence implementation zzaep (outside SDK that
// can't be had here).
package com.google.android.gms.internal;

import com.google.android.gms.awareness.fence.AwarenessFence;

public class zzaep extends AwarenessFence {
    public final String kind;

    public zzaep(String kind) {
        this.kind = kind;
    }
}
