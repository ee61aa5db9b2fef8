/*
 * Holds one row read from the stats table: a key, a timestamp range, average, minimum and maximum
 * values and a sample count, with public fields that StatsCursor fills and getters that satisfy
 * StatsSummary.
 */
package unnamed;

import android.support.annotation.Nullable;

public final class StatsRecord implements StatsSummary {
    public long timestampFrom;
    public long timestampTo;

    @Nullable
    public String key;

    public float averageValue;
    public float minValue;
    public float maxValue;
    public int samplesCount;

    @Nullable
    @Override
    public final String getKey() {
        return key;
    }

    @Override
    public final float getAverageValue() {
        return averageValue;
    }

    @Override
    public final float getMaxValue() {
        return maxValue;
    }

    @Override
    public final float getMinValue() {
        return minValue;
    }

    @Override
    public final int getSamplesCount() {
        return samplesCount;
    }

    @Override
    public final long getTimestampFrom() {
        return timestampFrom;
    }

    @Override
    public final long getTimestampTo() {
        return timestampTo;
    }
}
