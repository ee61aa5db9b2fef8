/*
 * Pairs a positioned list of feed items with a relative position, annotated as zero or greater.
 */
package unnamed;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

public final class IndexedFeedItem {
    @NonNull
    public final PositionedList<FeedItem> item;
    @IntRange(from = 0L)
    public final int position;

    public IndexedFeedItem(final PositionedList<FeedItem> mutableFeedItem, final int relativePosition) {
        this.item = mutableFeedItem;
        this.position = relativePosition;
    }
}
