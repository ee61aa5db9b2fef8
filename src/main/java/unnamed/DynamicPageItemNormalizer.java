package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Cleans the texts of a page item before ContentItemMapper turns it into a row: each text loses
 * its leading and trailing blanks, and a text that is empty or only blanks becomes null, so the
 * views that hide a line for a missing text hide it for a blank one too. The result is a new
 * item; the one passed in, which its section still holds (and compares by equals), is left as it
 * is. Pictures, links, data and the section are shared with it, not copied.
 */
public final class DynamicPageItemNormalizer {

    @NonNull
    public final DynamicPageItem normalize(@NonNull DynamicPageItem item) {
        final DynamicPageItem normalized = new DynamicPageItem();
        normalized.itemType = item.itemType;
        normalized.itemId = clean(item.itemId);
        normalized.coverImage = clean(item.coverImage);
        normalized.title = clean(item.title);
        normalized.subtitle = clean(item.subtitle);
        normalized.caption = clean(item.caption);
        normalized.unlistedText = clean(item.unlistedText);
        normalized.pictures = item.pictures;
        normalized.target = clean(item.target);
        normalized.targetTitle = clean(item.targetTitle);
        normalized.backgroundColor = clean(item.backgroundColor);
        normalized.placeholderRes = item.placeholderRes;
        normalized.image = item.image;
        normalized.coverTitle = clean(item.coverTitle);
        normalized.coverSubtitle = clean(item.coverSubtitle);
        normalized.trackingData = clean(item.trackingData);
        normalized.related = item.related;
        normalized.badge = clean(item.badge);
        normalized.links = item.links;
        normalized.header = clean(item.header);
        normalized.analyticsId = clean(item.analyticsId);
        normalized.themeColor = clean(item.themeColor);
        normalized.data = item.data;
        normalized.extra = item.extra;
        normalized.section = item.section;
        return normalized;
    }

    /** " Foo " gives "Foo"; null, "" and "  " give null. */
    @Nullable
    private static String clean(@Nullable String text) {
        if (text == null) {
            return null;
        }
        final String trimmed = text.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }
}
