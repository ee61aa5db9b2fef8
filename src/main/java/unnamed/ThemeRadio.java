/*
 * Holds one theme radio as plain mutable, nullable fields and exposes them through the option
 * interface's getters. Equality, hashing and text form cover all six fields, including whether
 * favourite is unset, false or true.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.util.List;

public class ThemeRadio implements NamedOption {
    @Nullable
    public String mId;
    @Nullable
    public String mName;
    @Nullable
    public String mMd5Image;
    @Nullable
    public List<String> mTags;
    @Nullable
    public Integer mGlobalRank;
    @Nullable
    public Boolean mFavourite = null;

    @Override
    @Nullable
    public final String getName3() {
        return mName;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // Boxes the flag, so after this call the field is never null; the cursor reader fills
        // favourite only through this method.
        this.mFavourite = enabled;
    }

    @Override
    public final boolean isFavourite() {
        // Comparing against TRUE makes a null field read as false instead of failing on unboxing.
        return Boolean.TRUE.equals(mFavourite);
    }

    @Override
    @Nullable
    public final String getMd5Image() {
        return mMd5Image;
    }

    @Override
    @Nullable
    public final List<String> getTags() {
        return mTags;
    }

    @Override
    @Nullable
    public final Integer getGlobalRank() {
        return mGlobalRank;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a ThemeRadio never equals a ThemeRadioForUser even
        // when the base fields match.
        if (o == null || getClass() != o.getClass()) return false;

        ThemeRadio that = (ThemeRadio) o;

        if (mId != null ? !mId.equals(that.mId) : that.mId != null) return false;
        if (mName != null ? !mName.equals(that.mName) : that.mName != null) return false;
        if (mMd5Image != null ? !mMd5Image.equals(that.mMd5Image) : that.mMd5Image != null)
            return false;
        if (mTags != null ? !mTags.equals(that.mTags) : that.mTags != null) return false;
        if (mGlobalRank != null ? !mGlobalRank.equals(that.mGlobalRank) : that.mGlobalRank != null)
            return false;
        return mFavourite != null ? mFavourite.equals(that.mFavourite) : that.mFavourite == null;

    }

    @Override
    public int hashCode() {
        // Each field is folded in with multiplier 31, null counting as 0; with only mName set, the
        // result is its hash times 31 to the fourth, wrapping on int overflow.
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mMd5Image != null ? mMd5Image.hashCode() : 0);
        result = 31 * result + (mTags != null ? mTags.hashCode() : 0);
        result = 31 * result + (mGlobalRank != null ? mGlobalRank.hashCode() : 0);
        result = 31 * result + (mFavourite != null ? mFavourite.hashCode() : 0);
        return result;
    }

    @Nullable @Override
    public final String getId2() {
        return mId;
    }

    @Override
    public String toString() {
        return "ThemeRadio{" +
                "mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                ", mMd5Image='" + mMd5Image + '\'' +
                ", mTags=" + mTags +
                ", mGlobalRank=" + mGlobalRank +
                ", mFavourite=" + mFavourite +
                '}';
    }
}
