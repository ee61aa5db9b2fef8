/*
 * Fetches a user's listening history: the first 100 entries starting at offset 0. It is keyed by
 * the USER_HISTORY REST pattern filled with the user id.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class SongsHistoryRequest extends SpongeRequest {
    private String userId;

    public SongsHistoryRequest(final MediaInfo2 mediaInfo, final String user_id) {
        super(mediaInfo);
        userId = user_id;
        // start and nb are passed as the strings "0" and "100", not as numbers.
        setParams("user_id", user_id, "start", "0", "nb", "100");
    }

    @Override
    public final String getMethodName() {
        return "user.getSongsHistory";
    }

    @NonNull
    @Override
    public final String getKey() {
        return String.format(
                RestPath.USER_HISTORY.pattern,
                userId);
    }
}
