/*
 * Request for friend.getFollowing that pages from start, nb at a time, and passes the caller's
 * preferHTTPFromCache through to FollowersRequest. Its key is the USER_FOLLOWINGS path of userId.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class GetFollowingRequest extends FollowersRequest {

    public GetFollowingRequest(MediaInfo2 mediaInfos, String userId, int start, int nb, boolean preferHTTPFromCache) {
        super(mediaInfos, userId, start, nb, preferHTTPFromCache);
    }

    @Override
    public final String getMethodName() {
        return "friend.getFollowing";
    }

    @NonNull
    @Override
    public final String getKey() {
        return RestPath.USER_FOLLOWINGS.format(this.userId);
    }
}
