// Stand-in for com.google.android.gms.cast.RemoteMediaPlayer (Google Cast SDK, outside SDK that can't
// be had here). Members keep the obfuscated names the app calls. Its calls are the classes
// RemoteMediaPlayer$N (the SDK's own names for them), which never reach a receiver: no status ever
// arrives, so c() stays null.
package com.google.android.gms.cast;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.internal.zzyp;

public class RemoteMediaPlayer {

    /** The media namespace of the Cast protocol. */
    static final String NAMESPACE = "urn:x-cast:com.google.cast.media";

    /** The media control channel. */
    public final zzyp a = new zzyp(NAMESPACE);
    /** Told when the receiver's queue changes. */
    @Nullable
    public OnQueueStatusUpdatedListener b;
    /** Told when the receiver's player status changes. */
    @Nullable
    public OnStatusUpdatedListener c;

    @Nullable
    MediaStatus status;

    public RemoteMediaPlayer() {
    }

    /** The approximate stream position in ms. */
    public long a() {
        return 0L;
    }

    /** The stream duration in ms. */
    public long b() {
        return 0L;
    }

    /** The last status the receiver sent, or null before any. */
    @Nullable
    public MediaStatus c() {
        return status;
    }

    /** Hands a message of the media namespace to the player; only a receiver sends such. */
    public void a(CastDevice castDevice, String namespace, String message) {
    }

    public interface MediaChannelResult extends Result {
    }

    public interface OnStatusUpdatedListener {
        void a();
    }

    public interface OnQueueStatusUpdatedListener {
        void a();
    }
}
