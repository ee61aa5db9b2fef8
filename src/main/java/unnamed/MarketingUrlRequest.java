/*
 * Asks mobile_getMarketingUrl for a marketing link with no parameters beyond what SpongeRequest
 * sets, and uses an empty cache key.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class MarketingUrlRequest extends SpongeRequest
{
    public MarketingUrlRequest(MediaInfo2 mediaInfo2)
    {
        super(mediaInfo2);
    }

    @Override
    public final String getMethodName()
    {
        return "mobile_getMarketingUrl";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        return "";
    }
}
