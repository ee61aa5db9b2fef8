/*
 * Reports indexing statistics as an analytics record. Callers fill a mutable IndexStats holder,
 * and fillJson copies its version and four counters into the JSON after the base fields.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class IndexStatsEvent extends AnalyticsEventJson {
    @NonNull
    private final IndexStats stats;

    public IndexStatsEvent(@NonNull final NetworkInfoProvider networkInfo, @NonNull final IndexStats stats) {
        super(networkInfo);
        this.stats = stats;
    }

    /**
     * The counters start at zero, so any value a caller never sets is reported as 0. The version
     * is fixed at construction.
     */
    public static final class IndexStats {
        final String version;
        public int entityCount = 0;
        public int indexCount = 0;
        public long loadingTimeMs = 0;
        public long indexingTimeMs = 0;

        public IndexStats(final String version) {
            this.version = version;
        }
    }

    @Override
    protected final void fillJson(final JSONObject json) {
        super.fillJson(json);
        // A JSONException stops writing at the failing key and is only logged, leaving the keys
        // put so far.
        try {
            json.put("version", stats.version);
            json.put("entityCount", stats.entityCount);
            json.put("loadingTimeMs", stats.loadingTimeMs);
            json.put("indexCount", stats.indexCount);
            json.put("indexingTimeMs", stats.indexingTimeMs);
        } catch (final JSONException e) {
            this.getClass().getSimpleName();
            DebugLog.logJsonError();
        }
    }
}
