package unnamed;

import android.support.annotation.NonNull;

/**
 * Channels handed to the player together, in order of preference (a user's shuffle first, the
 * cached content second): PlayerManager.playChannels plays the first that can be played now.
 */
public final class ChannelList {

    @NonNull
    public final Channel2[] channels;

    public ChannelList(@NonNull Channel2[] channels) {
        this.channels = channels;
    }
}
