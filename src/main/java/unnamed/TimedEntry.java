/*
 * Immutable pair holding an Outcome and the timestamp it was stored with.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class TimedEntry {

    @NonNull
    public final Outcome entry;
    public final long timestamp;

    public TimedEntry(@NonNull Outcome bodyFactory, long timestamp) {
        this.entry = bodyFactory;
        this.timestamp = timestamp;
    }
}
