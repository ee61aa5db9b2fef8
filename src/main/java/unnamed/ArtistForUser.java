/*
 * Artist record extended with an added time and a user id, filled by ArtistForUserCursor. Equality
 * and hashing extend Artist's with these two fields.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson skips JSON properties that have no matching field instead of failing, so extra keys in
 * the input do not break deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtistForUser extends Artist implements SearchableGenreItem {

    @Nullable
    public Long addedTime;
    @Nullable
    public String userId;

    public ArtistForUser() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Artist.equals already enforces the exact class and compares the fourteen shared fields,
        // so only addedTime and userId are left to check.
        if (!super.equals(o)) return false;

        ArtistForUser artist2 = (ArtistForUser) o;

        if (addedTime != null ? !addedTime.equals(artist2.addedTime) : artist2.addedTime != null)
            return false;
        return userId != null ? userId.equals(artist2.userId) : artist2.userId == null;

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
        return "ArtistForUser{" +
                super.toString() +
                "mAddedTime=" + addedTime +
                ", mUserId=" + userId +
                '}';
    }
}
