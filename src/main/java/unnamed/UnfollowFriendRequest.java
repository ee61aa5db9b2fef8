/*
 * Request for friend.unfollow that sends the friend's id as friend_id. Its key is the
 * USER_FOLLOWINGS path formatted with the userId of the passed user, which must be non-null when
 * getKey runs.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class UnfollowFriendRequest extends SpongeRequest {

    String friendId;
    private UserLogged friend;

    public UnfollowFriendRequest(MediaInfo2 mediaInfos, String friendId, UserLogged user) {
        super(mediaInfos);
        this.friendId = friendId;
        this.friend = user;
        setParams("friend_id", this.friendId);
    }

    @Override
    public final String getMethodName() {
        return "friend.unfollow";
    }

    @NonNull
    @Override
    public final String getKey() {
        return RestPath.USER_FOLLOWINGS.format(this.friend.userId);
    }
}
