// Stand-in for com.google.android.gms.cast.RemoteMediaPlayer$20 (Google Cast SDK, outside SDK that
// can't be had here): the seek call of the remote media player.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

public final class RemoteMediaPlayer$20 extends MediaChannelCall {

    final long position;

    public RemoteMediaPlayer$20(RemoteMediaPlayer player, GoogleApiClient client, GoogleApiClient apiClient, long position) {
        super(player, client);
        this.position = position;
    }
}
