/*
 * Fetches onboarding channels through onboarding_getChannels and sets no parameters of its own;
 * the key is read only to build the cache key from USER_ONBOARDING_CHANNELS.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class ChannelsRequest extends SpongeRequest
{
    private String key;

    public ChannelsRequest(@NonNull MediaInfo2 mediaInfo2, @NonNull String key)
    {
        super(mediaInfo2);

        this.key = key;
    }

    @Override
    public final String getMethodName()
    {
        return "onboarding_getChannels";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        return RestPath.USER_ONBOARDING_CHANNELS.format(
            new Object[] {
                key
            }
        );
    }
}
