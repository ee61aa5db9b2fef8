/*
 * Request for friend.getFollower that pages through userId's followers from start, nb at a time.
 * It always passes true as the flag that GetFollowingRequest calls preferHTTPFromCache, and its
 * key is the user's USER_FOLLOWERS path.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class GetFollowersRequest extends FollowersRequest {

    public GetFollowersRequest(MediaInfo2 mediaInfos, String userId, int start, int nb) {
        super(mediaInfos, userId, start, nb, true);
    }

    @Override
    public final String getMethodName() {
        return "friend.getFollower";
    }

    @NonNull
    @Override
    public final String getKey() {
        return RestPath.USER_FOLLOWERS.format(this.userId);
    }
}
