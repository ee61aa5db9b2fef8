/*
 * Posts a prepared batch of listen logs to log.batch_listen as the raw request body, with an empty
 * cache key.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class BatchListenRequest extends SpongeRequest {
    public BatchListenRequest(MediaInfo2 mediaInfo2, TypedBundle typedBundle) {
        super(mediaInfo2);

        // The "logs" string is used as the body exactly as stored.
        this.requestBody = typedBundle.getString("logs");
    }

    @Override
    public final String getMethodName() {
        return "log.batch_listen";
    }

    @Override
    @NonNull
    public final String getKey() {
        return "";
    }
}
