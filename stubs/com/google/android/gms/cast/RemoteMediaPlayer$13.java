// Stand-in for com.google.android.gms.cast.RemoteMediaPlayer$13 (Google Cast SDK, outside SDK that
// can't be had here): the queueJumpToItem (by index) call of the remote media player.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import org.json.JSONObject;

public final class RemoteMediaPlayer$13 extends MediaChannelCall {

    final int index;
    final JSONObject customData;

    public RemoteMediaPlayer$13(RemoteMediaPlayer player, GoogleApiClient client, GoogleApiClient apiClient, int index, JSONObject customData) {
        super(player, client);
        this.index = index;
        this.customData = customData;
    }
}
