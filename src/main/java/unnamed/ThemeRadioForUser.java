/*
 * Extends a theme radio with per-user data: when it was added, the user's rank, a discovery level
 * and the user id. Equality, hashing and text form build on the base class, then add these four
 * fields.
 */
package unnamed;

import android.support.annotation.Nullable;

public class ThemeRadioForUser extends ThemeRadio implements NamedOptionExtended {
    @Nullable
    public Long mAddedTime;
    @Nullable
    public Integer mUserRank;
    @Nullable
    public String mDiscoveryLevel;
    /**
     * No getter returns this; it is set and read as a field and counted in equals, hashCode and
     * toString.
     */
    @Nullable
    public String mUserId;

    @Override
    @Nullable
    public final Integer getUserRank() {
        return mUserRank;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base check already compares class and the six shared fields; only when they match
        // are the user fields compared.
        if (!super.equals(o)) return false;

        ThemeRadioForUser that = (ThemeRadioForUser) o;

        if (mAddedTime != null ? !mAddedTime.equals(that.mAddedTime) : that.mAddedTime != null)
            return false;
        if (mUserRank != null ? !mUserRank.equals(that.mUserRank) : that.mUserRank != null)
            return false;
        if (mDiscoveryLevel != null ? !mDiscoveryLevel.equals(that.mDiscoveryLevel) : that.mDiscoveryLevel != null)
            return false;
        return mUserId != null ? mUserId.equals(that.mUserId) : that.mUserId == null;

    }

    @Override
    @Nullable
    public final Long getAddedTime() {
        return mAddedTime;
    }

    @Override
    @Nullable
    public final String getDiscoveryLevel() {
        return mDiscoveryLevel;
    }

    @Override
    public int hashCode() {
        // Starting from the base hash keeps equal objects hashing alike, since equals checks the
        // base fields first.
        int result = super.hashCode();
        result = 31 * result + (mAddedTime != null ? mAddedTime.hashCode() : 0);
        result = 31 * result + (mUserRank != null ? mUserRank.hashCode() : 0);
        result = 31 * result + (mDiscoveryLevel != null ? mDiscoveryLevel.hashCode() : 0);
        result = 31 * result + (mUserId != null ? mUserId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the user fields first, then the base class text after a space.
        return "ThemeRadioForUser{" +
                "mAddedTime=" + mAddedTime +
                ", mUserRank=" + mUserRank +
                ", mDiscoveryLevel=" + mDiscoveryLevel +
                ", mUserId=" + mUserId +
                "} " + super.toString();
    }
}
