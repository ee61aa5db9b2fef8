package unnamed;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * Equality and hashing cover type, id, title, subtitle, caption, pictures, target, target title,
 * background color, cover fields, related link, badge and data. Label, description, drawable, item
 * refs, header, footer, extra text, tag and section are left out, so items that differ only there
 * compare equal.
 */
public class DynamicPageItem {
    public ItemType mDynamicPageItemType;
    public String mItemId;
    public String mLabel;
    public String mTitle;
    public String mSubtitle;
    public String mCaption;
    public String mDescription;
    public List<Picture> mPictures;
    public String mTarget;
    public String mTargetTitle;
    public String mBackgroundColor;
    @DrawableRes
    public int mDrawableRes;
    @Nullable
    public Picture mCoverPicture;
    public String mCoverTitle;
    public String mCoverSubtitle;
    public String mCoverCaption;
    public ActionLink mRelated;
    @Nullable
    public String mBadge;
    public List<ItemRef> mItemRefs;
    public String mHeader;
    public String mFooter;
    public String mExtraText;
    /**
     * Skipped by Jackson, yet still part of equals and hashCode, so a value set after parsing
     * changes equality.
     */
    @JsonIgnore
    public Object mData;
    public Object mTag;
    /**
     * Kept out of equals, hashCode and toString. HomeSection.toString prints its items, so
     * printing this back reference would recurse.
     */
    public HomeSection mSection;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DynamicPageItem that = (DynamicPageItem) o;

        // Enum constants are singletons, so comparing by reference is enough.
        if (mDynamicPageItemType != that.mDynamicPageItemType) return false;
        if (mItemId != null ? !mItemId.equals(that.mItemId) : that.mItemId != null)
            return false;
        if (mTitle != null ? !mTitle.equals(that.mTitle) : that.mTitle != null)
            return false;
        if (mSubtitle != null ? !mSubtitle.equals(that.mSubtitle) : that.mSubtitle != null)
            return false;
        if (mCaption != null ? !mCaption.equals(that.mCaption) : that.mCaption != null)
            return false;
        if (mPictures != null ? !mPictures.equals(that.mPictures) : that.mPictures != null)
            return false;
        if (mTarget != null ? !mTarget.equals(that.mTarget) : that.mTarget != null)
            return false;
        if (mTargetTitle != null ? !mTargetTitle.equals(that.mTargetTitle) : that.mTargetTitle != null)
            return false;
        if (mBackgroundColor != null ? !mBackgroundColor.equals(that.mBackgroundColor) : that.mBackgroundColor != null)
            return false;
        if (mCoverPicture != null ? !mCoverPicture.equals(that.mCoverPicture) : that.mCoverPicture != null)
            return false;
        if (mCoverTitle != null ? !mCoverTitle.equals(that.mCoverTitle) : that.mCoverTitle != null)
            return false;
        if (mCoverSubtitle != null ? !mCoverSubtitle.equals(that.mCoverSubtitle) : that.mCoverSubtitle != null)
            return false;
        if (mCoverCaption != null ? !mCoverCaption.equals(that.mCoverCaption) : that.mCoverCaption != null)
            return false;
        if (mRelated != null ? !mRelated.equals(that.mRelated) : that.mRelated != null)
            return false;
        if (mBadge != null ? !mBadge.equals(that.mBadge) : that.mBadge != null)
            return false;
        //noinspection RedundantIfStatement
        if (mData != null ? !mData.equals(that.mData) : that.mData != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Must use the same fields as equals, or hash-based collections lose entries. Each step is
        // 31 * result + h, and null adds 0: a type with hash 7 followed by a null id gives 217.
        int result = mDynamicPageItemType != null ? mDynamicPageItemType.hashCode() : 0;
        result = 31 * result + (mItemId != null ? mItemId.hashCode() : 0);
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mSubtitle != null ? mSubtitle.hashCode() : 0);
        result = 31 * result + (mCaption != null ? mCaption.hashCode() : 0);
        result = 31 * result + (mPictures != null ? mPictures.hashCode() : 0);
        result = 31 * result + (mTarget != null ? mTarget.hashCode() : 0);
        result = 31 * result + (mTargetTitle != null ? mTargetTitle.hashCode() : 0);
        result = 31 * result + (mBackgroundColor != null ? mBackgroundColor.hashCode() : 0);
        result = 31 * result + (mCoverPicture != null ? mCoverPicture.hashCode() : 0);
        result = 31 * result + (mCoverTitle != null ? mCoverTitle.hashCode() : 0);
        result = 31 * result + (mCoverSubtitle != null ? mCoverSubtitle.hashCode() : 0);
        result = 31 * result + (mCoverCaption != null ? mCoverCaption.hashCode() : 0);
        result = 31 * result + (mRelated != null ? mRelated.hashCode() : 0);
        result = 31 * result + (mBadge != null ? mBadge.hashCode() : 0);
        result = 31 * result + (mData != null ? mData.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints a subset only. The cover picture and cover caption take part in equals but are
        // not shown, so equal printouts do not prove equal items.
        return "DynamicPageItem{" +
                "mDynamicPageItemType=" + mDynamicPageItemType +
                ", mItemId='" + mItemId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mSubtitle='" + mSubtitle + '\'' +
                ", mCaption='" + mCaption + '\'' +
                ", mPictures=" + mPictures +
                ", mTarget='" + mTarget + '\'' +
                ", mTargetTitle='" + mTargetTitle + '\'' +
                ", mBackgroundColor='" + mBackgroundColor + '\'' +
                ", mCoverTitle='" + mCoverTitle + '\'' +
                ", mCoverSubtitle='" + mCoverSubtitle + '\'' +
                ", mRelated=" + mRelated +
                ", mData=" + mData +
                ", mBadge='" + mBadge + '\'' +
                '}';
    }
}
