/*
 * Request for friend.getList over a fixed window (start 0, 1000 entries), with the last base flag
 * false. Its key is the USER_FRIENDS path of userId.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class GetFriendListRequest extends FollowersRequest {

    public GetFriendListRequest(MediaInfo2 mediaInfos, String userId) {
        super(mediaInfos, userId, 0, 1000, false);
    }

    @Override
    public final String getMethodName() {
        return "friend.getList";
    }

    @NonNull
    @Override
    public final String getKey() {
        return RestPath.USER_FRIENDS.format(this.userId);
    }
}
