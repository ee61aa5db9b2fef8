/*
 * Sends the radio's identifier as context_id, together with the context and the discovery level.
 * The stored channel and context are kept only to build the key.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Sets the discovery level of a radio and gets its channel.
 */
public final class RadioDiscoveryRequest extends SpongeRequest {

    @NonNull
    private final RadioMix channel;
    @NonNull
    private final String context;

    public RadioDiscoveryRequest(@NonNull MediaInfo2 info, @NonNull RadioMix channel, @NonNull String context, @NonNull String discoveryLevel) {
        super(info);
        this.channel = channel;
        this.context = context;
        setParams("context", context,
                "context_id", channel.identifier,
                "discovery_level", discoveryLevel);
    }

    @Override
    public final String getMethodName() {
        return "mobile_radioSetDiscoveryAndGetChannel";
    }

    @NonNull
    @Override
    public final String getKey() {
        // The discovery level is left out of the key, so one channel and context give the same key
        // at any level; the third argument is passed as null.
        return RestPath.channelTracksPath(channel.identifier, context, null);
    }

}
