/*
 * Sends a single listen log to log.listen as the request body, with an empty cache key.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class ListenLogRequest extends SpongeRequest {
    private static final String TAG;

    public ListenLogRequest(MediaInfo2 mediaInfo2, TypedBundle typedBundle) {
        super(mediaInfo2);

        // The "log" string passes through Util.escapeUnicode before it becomes the body, unlike
        // the batch listen call.
        this.requestBody = Util.escapeUnicode(typedBundle.getString("log"));
    }

    @Override
    public final String getMethodName() {
        return "log.listen";
    }

    @Override
    @NonNull
    public final String getKey() {
        return "";
    }

    static {
        TAG = ListenLogRequest.class.getSimpleName();
    }
}
