/*
 * Holds one row of the configs table; equality compares id, minSamplesCount and key, with two null
 * keys counted equal.
 */
package unnamed;

import android.support.annotation.Nullable;

public final class ConfigRecord {

    public long id;

    @Nullable
    public String key;

    public int minSamplesCount;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        final ConfigRecord that = (ConfigRecord) o;
        if (id != that.id) {
            return false;
        }
        if (minSamplesCount != that.minSamplesCount) {
            return false;
        }
        if (key != null) {
            return key.equals(that.key);
        } else {
            return (that.key == null);
        }
    }

    @Override
    public final int hashCode() {
        // XOR of the id's high and low halves folds 64 bits into 32, then each field equals
        // compares is mixed in with 31.
        int result = (int) (id ^ (id >>> 32));
        result = (31 * result) + ((key != null) ? key.hashCode() : 0);
        result = (31 * result) + minSamplesCount;
        return result;
    }
}
