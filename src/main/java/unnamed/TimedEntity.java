/*
 * Immutable pairing of a JsonRpcRequest with a timestamp supplied by the caller; neither value
 * changes after construction.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class TimedEntity {
    @NonNull
    public final JsonRpcRequest request;
    public final long timestamp;

    public TimedEntity(@NonNull JsonRpcRequest jsonRpcRequest, long currentTimeMillis) {
        this.request = jsonRpcRequest;
        this.timestamp = currentTimeMillis;
    }
}
