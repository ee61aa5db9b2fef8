// Stand-in for com.google.android.gms.cast.RemoteMediaPlayer$17 (Google Cast SDK, outside SDK that
// can't be had here): the play call of the remote media player.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

public final class RemoteMediaPlayer$17 extends MediaChannelCall {

    public RemoteMediaPlayer$17(RemoteMediaPlayer player, GoogleApiClient client, GoogleApiClient apiClient) {
        super(player, client);
    }
}
