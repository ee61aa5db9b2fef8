/*
 * Fetches a user's info by id. It sends USER_ID and uses the same USER path as its key that the
 * update request uses.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class UserInfoRequest extends SpongeRequest {
    private final String userId;

    public UserInfoRequest(final MediaInfo2 mediaInfo, final String user_id) {
        super(mediaInfo);
        userId = user_id;
        setParams("USER_ID", user_id);
    }

    @Override
    public final String getMethodName() {
        return "user_getInfo";
    }

    @NonNull
    @Override
    public final String getKey() {
        return RestPath.USER.format(userId);
    }
}
