/*
 * Playlist as held for one user, adding the time it was added and the user's id as public fields.
 * PlaylistForUserCursor fills both after the base playlist fields. Equality, hash and text each
 * extend the Playlist version with these two fields.
 */
package unnamed;

import android.support.annotation.Nullable;

public class PlaylistForUser extends Playlist implements TaggedItem {
    @Nullable
    public Long addedTime;
    @Nullable
    public String userId;

    @Override
    @Nullable
    public final Long getAddedTime() {
        return addedTime;
    }

    @Override
    @Nullable
    public final java.util.Date getAddToFavoriteDate() {
        // addedTime is read as milliseconds since the epoch, as Date(long) expects. A null time
        // gives a null date, and each call returns a new Date.
        return addedTime == null ? null : new java.util.Date(addedTime);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        PlaylistForUser that = (PlaylistForUser) o;

        if (addedTime != null ? !addedTime.equals(that.addedTime) : that.addedTime != null) return false;
        return userId != null ? userId.equals(that.userId) : that.userId == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (addedTime != null ? addedTime.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PlaylistForUser{" +
                super.toString() +
                "mAddedTime=" + addedTime +
                ", mUserId=" + userId +
                '}';
    }

}
