/*
 * Podcast as saved for one user, adding its added time and the user's id as public fields that
 * PodcastForUserCursor fills. equals, hashCode and toString each extend the Podcast version with
 * these two fields.
 */
package unnamed;

import android.support.annotation.Nullable;

public class PodcastForUser extends Podcast implements NamedRecordExtended {
    @Nullable
    public Long addedTime;
    @Nullable
    public String userId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Runs the Podcast field checks first. getClass above has already ensured the other object
        // is a PodcastForUser, so the cast below cannot fail.
        if (!super.equals(o)) return false;

        PodcastForUser that = (PodcastForUser) o;

        if (addedTime != null ? !addedTime.equals(that.addedTime) : that.addedTime != null) return false;
        return userId != null ? userId.equals(that.userId) : that.userId == null;

    }

    @Nullable
    @Override
    public final Long getAddedTime() {
        return addedTime;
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
        return "PodcastForUser{" +
                super.toString() +
                "mAddedTime=" + addedTime +
                "mUserId=" + userId +
                '}';
    }

}
