/*
 * Holds one item of a dynamic page as plain public fields, and Jackson is told to skip only the
 * data field. Equality and hashing cover only some of the fields. coverImage, unlistedText,
 * placeholderRes, links, header, analyticsId, themeColor, extra and section play no part in equals
 * or hashCode, so two items that differ only in those fields compare equal and hash alike. The
 * section field points back at a HomeSection, whose own toString prints its items. No method here
 * reads section, so printing never loops between the two.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

public class DynamicPageItem {
    public ItemType itemType;
    public String itemId;
    public String coverImage;
    public String title;
    public String subtitle;
    public String caption;
    public String unlistedText;
    public List<Picture> pictures;
    public String target;
    public String targetTitle;
    public String backgroundColor;
    /**
     * Holds an Android drawable resource id, as the annotation tells lint. Being an int, it is 0
     * until set, and it plays no part in equality.
     */
    @DrawableRes
    public int placeholderRes;
    @Nullable
    public Picture image;
    public String coverTitle;
    public String coverSubtitle;
    public String trackingData;
    public ActionLink related;
    @Nullable
    public String badge;
    public List<ItemRef> links;
    public String header;
    public String analyticsId;
    public String themeColor;
    /**
     * Jackson ignores this field when reading or writing JSON, so it can only be set in code. Even
     * so, equals, hashCode and toString all use it, so the object's own equals decides whether two
     * items match.
     */
    @JsonIgnore
    public Object data;
    public Object extra;
    public HomeSection section;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than using instanceof, so an instance of a subclass never
        // equals a plain DynamicPageItem, even with the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        DynamicPageItem that = (DynamicPageItem) o;

        // itemType is an enum, so comparing references is enough and it handles null on either
        // side.
        if (itemType != that.itemType) return false;
        if (itemId != null ? !itemId.equals(that.itemId) : that.itemId != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null)
            return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)
            return false;
        if (caption != null ? !caption.equals(that.caption) : that.caption != null)
            return false;
        if (pictures != null ? !pictures.equals(that.pictures) : that.pictures != null)
            return false;
        if (target != null ? !target.equals(that.target) : that.target != null)
            return false;
        if (targetTitle != null ? !targetTitle.equals(that.targetTitle) : that.targetTitle != null)
            return false;
        if (backgroundColor != null ? !backgroundColor.equals(that.backgroundColor) : that.backgroundColor != null)
            return false;
        if (image != null ? !image.equals(that.image) : that.image != null)
            return false;
        if (coverTitle != null ? !coverTitle.equals(that.coverTitle) : that.coverTitle != null)
            return false;
        if (coverSubtitle != null ? !coverSubtitle.equals(that.coverSubtitle) : that.coverSubtitle != null)
            return false;
        if (trackingData != null ? !trackingData.equals(that.trackingData) : that.trackingData != null)
            return false;
        if (related != null ? !related.equals(that.related) : that.related != null)
            return false;
        if (badge != null ? !badge.equals(that.badge) : that.badge != null)
            return false;
        //noinspection RedundantIfStatement
        if (data != null ? !data.equals(that.data) : that.data != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, in the same order, so equal items get equal hashes. A
        // null field adds 0 but still multiplies the running sum by 31, and the int arithmetic
        // wraps on overflow.
        int result = itemType != null ? itemType.hashCode() : 0;
        result = 31 * result + (itemId != null ? itemId.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (caption != null ? caption.hashCode() : 0);
        result = 31 * result + (pictures != null ? pictures.hashCode() : 0);
        result = 31 * result + (target != null ? target.hashCode() : 0);
        result = 31 * result + (targetTitle != null ? targetTitle.hashCode() : 0);
        result = 31 * result + (backgroundColor != null ? backgroundColor.hashCode() : 0);
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (coverTitle != null ? coverTitle.hashCode() : 0);
        result = 31 * result + (coverSubtitle != null ? coverSubtitle.hashCode() : 0);
        result = 31 * result + (trackingData != null ? trackingData.hashCode() : 0);
        result = 31 * result + (related != null ? related.hashCode() : 0);
        result = 31 * result + (badge != null ? badge.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints most of the compared fields but leaves out image and trackingData, so two unequal
        // items can print the same text.
        return "DynamicPageItem{" +
                "itemType=" + itemType +
                ", itemId='" + itemId + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", caption='" + caption + '\'' +
                ", pictures=" + pictures +
                ", target='" + target + '\'' +
                ", targetTitle='" + targetTitle + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", coverTitle='" + coverTitle + '\'' +
                ", coverSubtitle='" + coverSubtitle + '\'' +
                ", related=" + related +
                ", data=" + data +
                ", badge='" + badge + '\'' +
                '}';
    }
}
