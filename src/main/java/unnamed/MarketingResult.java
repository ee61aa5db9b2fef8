package unnamed;

import android.support.annotation.Nullable;

/**
 * The answer of the marketing URL request (mobile_getMarketingUrl): status 0 while none came, 1
 * with a URL, 2 when the request failed.
 */
public final class MarketingResult {
    public int status;
    @Nullable
    public String url;
}
