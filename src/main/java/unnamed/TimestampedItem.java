/*
 * Immutable pair of a timestamp in seconds and a required item. Jackson serializes them under the
 * keys "timestamp" and "data".
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonProperty;

final class TimestampedItem<T> extends TimestampedEntry<T> {
    private final long timestampInSec;
    private final T item;

    TimestampedItem(long timestampInSec, T item) {
        this.timestampInSec = timestampInSec;
        // Null items are rejected up front, so equals and hashCode can call the item's methods
        // without a null check.
        if (item == null) {
            throw new NullPointerException("Null item");
        } else {
            this.item = item;
        }
    }

    /**
     * Matches any TimestampedEntry through its accessors, not just this class.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof TimestampedEntry)) {
            return false;
        } else {
            TimestampedEntry<?> that = (TimestampedEntry) o;
            // Reads the other entry only through its accessors, so any TimestampedEntry with the
            // same timestamp and an equal item matches.
            return this.timestampInSec == ((TimestampedEntry) that).timestampInSec() && this.item.equals(((TimestampedEntry) that).item());
        }
    }

    @Override
    public final int hashCode() {
        // Folds the high and low halves of the timestamp together with >>> and ^, then mixes in
        // the item's hash. With timestamp 0 this is (int) 1000003 * 1000003, which overflows to
        // -721379959, then xor item.hashCode().
        return ((int) (1000003L ^ (this.timestampInSec >>> 32 ^ this.timestampInSec))) * 1000003 ^ this.item.hashCode();
    }

    @JsonProperty(value = "data")
    @Override
    public final T item() {
        return this.item;
    }

    @JsonProperty(value = "timestamp")
    @Override
    public final long timestampInSec() {
        return this.timestampInSec;
    }

    @Override
    public final String toString() {
        return "TimestampedItem{timestampInSec=" + this.timestampInSec + ", item=" + this.item + "}";
    }
}
