// Stand-in for com.google.android.gms.cast.RemoteMediaPlayer$18 (Google Cast SDK, outside SDK that
// can't be had here): the stop call of the remote media player.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

public final class RemoteMediaPlayer$18 extends MediaChannelCall {

    public RemoteMediaPlayer$18(RemoteMediaPlayer player, GoogleApiClient client, GoogleApiClient apiClient) {
        super(player, client);
    }
}
