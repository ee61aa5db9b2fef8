// Stand-in for com.google.android.gms.cast.RemoteMediaPlayer$15 (Google Cast SDK, outside SDK that
// can't be had here): the queueJumpToItem (by item id) call of the remote media player.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import org.json.JSONObject;

public final class RemoteMediaPlayer$15 extends MediaChannelCall {

    final int itemId;
    final JSONObject customData;

    public RemoteMediaPlayer$15(RemoteMediaPlayer player, GoogleApiClient client, int itemId, GoogleApiClient apiClient, JSONObject customData) {
        super(player, client);
        this.itemId = itemId;
        this.customData = customData;
    }
}
