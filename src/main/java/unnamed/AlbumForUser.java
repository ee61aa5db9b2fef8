/*
 * Album row tied to a user: adds a nullable added time and user id on top of the Album fields. The
 * equals, hashCode and toString methods extend the Album versions, so the two extra fields take
 * part in comparison, hashing and text.
 */
package unnamed;

import android.support.annotation.Nullable;

public class AlbumForUser extends Album implements TitledGenre {
    @Nullable
    public Long addedTime;
    @Nullable
    public String userId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact runtime class, so a plain Album, or any subclass of this one, is
        // never equal even when its fields are identical.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        AlbumForUser that = (AlbumForUser) o;

        if (addedTime != null ? !addedTime.equals(that.addedTime) : that.addedTime != null)
            return false;
        return userId != null ? userId.equals(that.userId) : that.userId == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null field adds 0, which fits equals treating two nulls as equal; e.g. with both
        // fields null the result is 31 * 31 * super.hashCode().
        result = 31 * result + (addedTime != null ? addedTime.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        return result;
    }

    @Override
    @Nullable
    public final Long getAddedTime() {
        return addedTime;
    }

    @Override
    public String toString() {
        return "AlbumForUser{" +
                super.toString() +
                "mAddedTime=" + addedTime +
                ", mUserId=" + userId +
                '}';
    }
}
