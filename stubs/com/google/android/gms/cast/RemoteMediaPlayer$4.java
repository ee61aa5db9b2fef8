// Stand-in for com.google.android.gms.cast.RemoteMediaPlayer$4 (Google Cast SDK, outside SDK that
// can't be had here): the queueLoad call of the remote media player.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import org.json.JSONObject;

public final class RemoteMediaPlayer$4 extends MediaChannelCall {

    final MediaQueueItem[] items;
    final int startIndex;
    final int repeatMode;
    final JSONObject customData;

    public RemoteMediaPlayer$4(RemoteMediaPlayer player, GoogleApiClient client, GoogleApiClient apiClient, MediaQueueItem[] items, int startIndex, int repeatMode, JSONObject customData) {
        super(player, client);
        this.items = items;
        this.startIndex = startIndex;
        this.repeatMode = repeatMode;
        this.customData = customData;
    }
}
