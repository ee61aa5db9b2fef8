/*
 * A grid preview of a collection that shows at most maxLines full rows of items. computeColumns
 * gets a span count, records the item width, trims the visible count to whole rows and caps it.
 * getItemCount then reports that capped count until the next computeColumns. Items are never
 * selectable, and the header and footer share the heading_action layout.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public abstract class GridBase<Model, C extends EntityCursor<Model>, S extends ListPreviewItem<Model, C, S>> extends ListPreviewItem<Model, C, S> {

    private int maxLines;
    private int columnCount;


    public GridBase(C collection, int playlistId, CharSequence lyric) {
        super(collection,0, playlistId, lyric);

        // Until computeColumns runs, the visible count comes from the collection's getPosition, so
        // the collection must not be null here.
        columnCount = collection.getPosition();
        // Two rows at most are shown.
        maxLines = 2;
    }

    @Override
    final int computeColumns(@NonNull Context context, int width, int height) {
        int spanCount = computeSpanCount(context, width, height);
        // Subclasses read itemWidth when binding, e.g. HeaderGridSection sizes its rows with it.
        itemWidth = GridMath.computeSpan(width, height, spanCount);
        int rowsCount = super.getItemCount();

        // Count items in the section
        int count = 0;
        for (int i = 0; i < rowsCount; i++) {
            ++count;
        }
        // The count is trimmed down to a multiple of the span only when at least one full row
        // exists. For example, 7 items with 3 columns drops to 6. Fewer items than the span, such
        // as 2 with 3 columns, are all kept.
        if(count / spanCount > 0) {
            if(count % spanCount != 0) {
                int maxIndex = rowsCount-1;
                // maxIndex stops at 0, so at least one item stays visible.
                while(count % spanCount != 0 && maxIndex > 0) {
                    --count;
                    --maxIndex;
                }
                columnCount = maxIndex + 1;
            }
            else {
                columnCount = rowsCount;
            }
        }
        else {
            columnCount = rowsCount;
        }
        // With maxLines 2 and 3 columns the cap is 6, so 10 items trimmed to 9 become 6.
        columnCount = Math.min(columnCount, maxLines * spanCount);
        return spanCount;
    }

    @Override
    final boolean isSelectable(int position) {
        return false;
    }

    @Override
    final int getItemCount() {
        // The smaller of the real count and the computed cap is reported.
        return Math.min(super.getItemCount(), columnCount);
    }

    @Override
    protected final int getFooterLayoutId() {
        return R.layout.heading_action;
    }

    @Override
    public final boolean isExpanded() {
        return false;
    }

    @Override
    protected final int getHeaderLayoutId() {
        return R.layout.heading_action;
    }
}
