/*
 * Asks onboarding_getArtistsFromChannels for the artists of the given channels; the key and
 * channel ids are kept so getKey can fill USER_ONBOARDING_CHANNEL_ARTISTS.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public final class ChannelArtistsRequest extends SpongeRequest
{
    private String key;

    private List<String> channelIds;

    public ChannelArtistsRequest(MediaInfo2 mediaInfo2, String key, List<String> channelIds)
    {
        super(mediaInfo2);

        this.key = key;
        this.channelIds = channelIds;

        setParams("CHANNEL_LIST_ID", channelIds);
    }

    @Override
    public final String getMethodName()
    {
        return "onboarding_getArtistsFromChannels";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        // Channel ids are joined with underscores, so key "k" with ids ["a", "b"] fills the
        // pattern with "k" and "a_b".
        return RestPath.USER_ONBOARDING_CHANNEL_ARTISTS.format(
            new Object[] {
                key,
                StringUtils.joinList("_", channelIds)
            }
        );
    }
}
