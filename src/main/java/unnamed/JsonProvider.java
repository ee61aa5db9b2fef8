package unnamed;

import android.support.annotation.Nullable;

/**
 * A log entry that the log queues store and send as a JSON string.
 */
public interface JsonProvider {
    /**
     * @param timestamp the time of the entry, in milliseconds
     * @param timed     true for the timed form, false for the plain one
     * @return the JSON text, or null when the entry cannot be written
     */
    @Nullable
    String toJson(long timestamp, boolean timed);
}
