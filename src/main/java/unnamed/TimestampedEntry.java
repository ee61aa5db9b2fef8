/*
 * Maps a JSON object's "timestamp" and "data" fields to and from an entry: Jackson reads through
 * the static creator, which builds a TimestampedItem, and writes through the two annotated
 * getters.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Extra JSON fields are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
abstract public class TimestampedEntry<T> {

    @JsonCreator
    public static <T> TimestampedEntry<T> create(@JsonProperty("timestamp") long timestampInSec,
                                                 @JsonProperty("data") T item) {
        return new TimestampedItem<T>(timestampInSec, item);
    }

    @JsonProperty("data")
    abstract public T item();

    @JsonProperty("timestamp")
    abstract public long timestampInSec();
}
