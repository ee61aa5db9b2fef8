// Stand-in for com.google.android.gms.cast.RemoteMediaPlayer$10 (Google Cast SDK, outside SDK that
// can't be had here): the queueNext call of the remote media player.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import org.json.JSONObject;

public final class RemoteMediaPlayer$10 extends MediaChannelCall {

    final JSONObject customData;

    public RemoteMediaPlayer$10(RemoteMediaPlayer player, GoogleApiClient client, GoogleApiClient apiClient, JSONObject customData) {
        super(player, client);
        this.customData = customData;
    }
}
