/*
 * Serializes one statistics summary as a techlog payload: its key, a values object with min, max
 * and average, and a sampling object with the time range and sample count. Unlike the analytics
 * events it adds no network or device data.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class SamplingStatsJson extends TechlogEvent.EventData {

    private static final String TAG = SamplingStatsJson.class.getSimpleName();

    @NonNull
    private final StatsSummary stats;

    public SamplingStatsJson(@NonNull StatsSummary stats) {
        this.stats = stats;
    }

    @Override
    protected final void fillJson(JSONObject root) {
        try {
            // A failing put is logged and stops the rest, so later groups may be missing from
            // root.
            root.put("key", this.stats.getKey());

            final JSONObject values = new JSONObject();
            values.put("min", this.stats.getMinValue());
            values.put("max", this.stats.getMaxValue());
            values.put("avg", this.stats.getAverageValue());
            root.put("values", values);

            final JSONObject sampling = new JSONObject();
            sampling.put("from", this.stats.getTimestampFrom());
            sampling.put("to", this.stats.getTimestampTo());
            sampling.put("count", this.stats.getSamplesCount());
            root.put("sampling", sampling);

        } catch (JSONException e) {
            DebugLog.logJsonError();
        }
    }
}
