// Stand-in for com.google.android.gms.internal.zzyp (Google Cast SDK, outside SDK that can't be had
// here): the media control channel of a remote player.
package com.google.android.gms.internal;

public class zzyp {

    /** The message namespace of the channel. */
    public final String h;

    public zzyp(String namespace) {
        this.h = namespace;
    }
}
