package unnamed;

import android.support.annotation.Nullable;

/**
 * Read-only view of a key's values over a timestamp range, implemented by StatsRecord.
 */
public interface StatsSummary {

    @Nullable
    String getKey();

    float getAverageValue();

    float getMaxValue();

    float getMinValue();

    int getSamplesCount();

    long getTimestampFrom();

    long getTimestampTo();
}
