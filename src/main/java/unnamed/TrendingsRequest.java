/*
 * Fetches the top 5 trending searches under one fixed key, the TRENDING_SEARCHES pattern used as
 * is.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public final class TrendingsRequest extends SpongeRequest {

    /**
     * 24 hours in milliseconds, that is 86,400,000; it is public and is not read in this class.
     */
    public static final long TRENDING_TTL = TimeUnit.HOURS.toMillis(24);
    private static final int TRENDINGS_COUNT = 5;

    public TrendingsRequest(@NonNull MediaInfo2 info) {
        super(info);
        setParams("NB", TRENDINGS_COUNT);
    }

    @Override
    public final String getMethodName() {
        return "mobile.searchTrendings";
    }

    @NonNull
    @Override
    public final String getKey() {
        return RestPath.TRENDING_SEARCHES.pattern;
    }

}
