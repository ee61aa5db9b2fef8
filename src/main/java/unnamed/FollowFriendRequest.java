/*
 * Request for friend.follow that sends the friend's id as friend_id. Its key is the
 * USER_FOLLOWINGS path formatted with the userId of the passed user, so that user must be non-null
 * when getKey runs.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class FollowFriendRequest extends SpongeRequest {

    String friendId;
    private UserLogged friend;

    public FollowFriendRequest(MediaInfo2 mediaInfos, String friendId, UserLogged user) {
        super(mediaInfos);
        this.friendId = friendId;
        setParams("friend_id", this.friendId);
        this.friend = user;
    }

    @Override
    public final String getMethodName() {
        return "friend.follow";
    }

    @NonNull
    @Override
    public final String getKey() {
        return RestPath.USER_FOLLOWINGS.format(this.friend.userId);
    }
}
