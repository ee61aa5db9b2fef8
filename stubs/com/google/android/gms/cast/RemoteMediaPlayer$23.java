// Stand-in for com.google.android.gms.cast.RemoteMediaPlayer$23 (Google Cast SDK, outside SDK that
// can't be had here): the requestStatus call of the remote media player.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

public final class RemoteMediaPlayer$23 extends MediaChannelCall {

    public RemoteMediaPlayer$23(RemoteMediaPlayer player, GoogleApiClient client, GoogleApiClient apiClient) {
        super(player, client);
    }
}
