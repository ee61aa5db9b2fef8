// Stand-in for the media channel calls of com.google.android.gms.cast.RemoteMediaPlayer (Google Cast
// SDK, outside SDK that can't be had here). A call is sent only through a connected client; the
// stand-in client never connects, so every call completes at once with the "not connected" status.
package com.google.android.gms.cast;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

abstract class MediaChannelCall extends PendingResult<RemoteMediaPlayer.MediaChannelResult> {

    final RemoteMediaPlayer player;
    final GoogleApiClient client;

    MediaChannelCall(RemoteMediaPlayer player, GoogleApiClient client) {
        this.player = player;
        this.client = client;
    }

    @Override
    public void setResultCallback(@NonNull ResultCallback<? super RemoteMediaPlayer.MediaChannelResult> callback) {
        final Status status = new Status(Cast.API_NOT_CONNECTED);
        callback.onResult(new RemoteMediaPlayer.MediaChannelResult() {
            @Override
            public Status getStatus() {
                return status;
            }
        });
    }
}
