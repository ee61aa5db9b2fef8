/*
 * An immutable pairing of a description and an item with value semantics: two wrappers are equal
 * when their descriptions are equal or both null and their items are equal or both null.
 */
package unnamed;

import android.support.annotation.Nullable;

final class ContentDescItem<T> extends SectionHeaderAdapter.ContentDescWrapper<T> {
    private final CharSequence contentDesc;
    private final T item;

    ContentDescItem(@Nullable CharSequence contentDesc, @Nullable T item) {
        this.contentDesc = contentDesc;
        this.item = item;
    }

    @Override
    @Nullable
    public final CharSequence getContentDesc() {
        return this.contentDesc;
    }

    @Override
    @Nullable
    public final T getItem() {
        return this.item;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any ContentDescWrapper subtype qualifies and is compared through its getters. For a
        // description that is not a String, CharSequence equality may fall back to identity.
        if (o instanceof SectionHeaderAdapter.ContentDescWrapper) {
            SectionHeaderAdapter.ContentDescWrapper<?> that = (SectionHeaderAdapter.ContentDescWrapper) o;
            if (this.contentDesc == null ? that.getContentDesc() == null : this.contentDesc.equals(that.getContentDesc())) {
                if (this.item != null) {
                    if (this.item.equals(that.getItem())) {
                        return true;
                    }
                } else if (that.getItem() == null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes both fields with the constant 1000003 and uses the same fields as equals, so equal
        // wrappers hash alike; a null field counts as 0.
        return (((this.contentDesc == null ? 0 : this.contentDesc.hashCode()) ^ 1000003) * 1000003) ^ (this.item == null ? 0 : this.item.hashCode());
    }

    @Override
    public final String toString() {
        return "ContentDescWrapper{contentDesc=" + this.contentDesc + ", item=" + this.item + "}";
    }
}
