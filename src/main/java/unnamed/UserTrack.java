/*
 * A Track extended with a nullable added time and user id. Equality and hashing combine both with
 * the Track base state, and only the added time has a getter.
 */
package unnamed;

import android.support.annotation.Nullable;

public class UserTrack extends Track implements SelectablePayload {

    @Nullable
    public Long addedTime;
    @Nullable
    public String userId;

    @Nullable
    @Override
    public final Long getAddedTime() {
        return addedTime;
    }

    /**
     * Requires exactly the same class, so a UserTrack never equals a PlaylistTrack or a plain
     * Track, even with matching base fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        UserTrack userTrack = (UserTrack) o;

        if (addedTime != null ? !addedTime.equals(userTrack.addedTime) : userTrack.addedTime != null)
            return false;
        return userId != null ? userId.equals(userTrack.userId) : userTrack.userId == null;

    }

    /**
     * With both fields null the result is the Track hash times 961, since each null field adds 0
     * after a multiply by 31.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (addedTime != null ? addedTime.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TrackForUser{" +
                super.toString() +
                "mAddedTime=" + addedTime +
                ", mUserId=" + userId +
                '}';
    }
}
