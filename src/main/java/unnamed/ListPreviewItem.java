/*
 * Base for sections that preview cursor rows under a title, with header, body and footer rows. The
 * expanded state picks the layout ids, the column count, how many rows show, selectability and how
 * the last body row binds. When expanded with more cursor rows than shown, that last row becomes a
 * show-all row with a count. Subclasses give the body layout, the item binding and per-item ids;
 * setHeader supplies the footer and show-all texts.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import java.util.List;

/**
 * Section previewing its items under a title.
 * Spans a single column when not expanded.
 */
public abstract class ListPreviewItem<Model, C extends EntityCursor<Model>, S extends ListPreviewItem<Model, C, S>> extends SectionBase<C, S> {
    /**
     * This is the current column guess. computeSpanCount changes it in place and it persists, so
     * each layout starts from the last fit.
     */
    private int maxColumns = 4;
    /**
     * Column width in pixels, set only when computeSpanCount finds a fit; the show-all row uses it
     * as its height.
     */
    protected int itemWidth;
    public CharSequence contentDescription;
    private CharSequence title;
    private CharSequence primaryText;
    private CharSequence secondaryText;
    private CharSequence subtitle;
    private int count2;
    /**
     * It starts true; disableShowAll clears it and setHeader sets it again.
     */
    protected boolean showAll = true;
    /**
     * It is captured once by the four-argument constructor from the expanded state at that moment;
     * the title-only constructor leaves it 0.
     */
    @IdRes
    private int headerLayoutId;
    @IdRes
    private int footerLayoutId;
    private boolean expanded;


    @Override
    boolean hasHeader() {
        return true;
    }

    @Override
    final int getSpacingRes() {
        return 2131427482;
    }

    public ListPreviewItem(C cursor, int offset, int count, CharSequence title) {
        super(cursor, offset, count);
        this.title = title;
        headerLayoutId = getHeaderLayoutId();
        footerLayoutId = getFooterLayoutId();
    }



    public ListPreviewItem(CharSequence title) {
        this.title = title;
    }


    @Override
    final boolean hasHeader2() {
        return true;
    }

    @Override
    final boolean hasFooter2() {
        return true;
    }

    /**
     * @return true if expanded
     */
    public boolean isExpanded() {
        return expanded;
    }
    @IdRes
    protected abstract int getBodyLayoutId();


    protected int getHeaderLayoutId() {
        return isExpanded() ? 2131755259 : 2131755258;
    }

    protected int getFooterLayoutId() {
        return isExpanded() ? 2131755148 : getHeaderLayoutId();
    }
    @Override
    final int getViewType(int type, int position) {
        switch (type) {
        case 0: // body
            // The show-all row uses the view type captured in headerLayoutId.
            if (isShowAllItem(position)) {
                return headerLayoutId;
            }
            // Both branches give the body layout, so expansion does not change body rows' view
            // type.
            return isExpanded() ? getBodyLayoutId() : getBodyLayoutId();
        case 1: // header
            return 2131755201;
        case 2: // footer
            return footerLayoutId;
        }
        return 0;
    }

    @Override
    final void bindViewHolder(LyricsViewHolderRoot.ViewHolder holder, int type, int position, List<Object> payloads) {
        switch (type) {
        case 0:
            if (isExpanded()) {
                if (isShowAllItem(position)) {
                    ActionRowViewHolder holder1 = (ActionRowViewHolder) holder;
                    ViewGroup.LayoutParams layoutParams = holder1.rowView.getLayoutParams();
                    // The show-all row's height is set to the computed column width.
                    layoutParams.height = itemWidth;
                    int count = getCursorCount();
                    // Counts of 100 or more show as "100+", so 42 shows "42" and 250 shows "100+".
                    holder1.bind(secondaryText, count >= 100 ? "100+" : String.valueOf(count), count2, subtitle);


                } else {
                    bindItem(holder, position, payloads);
                }
            } else {

                bindItem(holder, position, payloads);
            }
            // This is set on every body row, including the show-all row.
            holder.itemView.setContentDescription(contentDescription);
            break;
        case 1:
            ((TextItemViewHolder) holder).bind(title);
            break;
        case 2:
            // The footer is bound only when collapsed; when expanded it keeps its inflated
            // content.
            if (!isExpanded()) {
                ClickableSubtitleViewHolder subtitleViewHolder = (ClickableSubtitleViewHolder) holder;
                subtitleViewHolder.bind(primaryText, subtitle, count2);
            }


            break;
        }
    }

    protected abstract void bindItem(LyricsViewHolderRoot.ViewHolder holder, int position, List<Object> payloads);

    @Override
    int getItemCount() {
        if (isExpanded()) {
            // When expanded, rows are capped at spanCount, so 12 rows with a spanCount of 4 show
            // 4.
            return Math.min(super.getItemCount(), spanCount);
        }
        return super.getItemCount();
    }

    @Override
    boolean isSelectable(int position) {
        // Rows are selectable only while collapsed.
        return !isExpanded();
    }

    @Override
    final int getFooterSpan() {
        // The footer spans 5 when expanded and 0 otherwise.
        return expanded ? 5 : 0;
    }

    /**
     * Added to the section's own hashCode, so each section instance's show-all row gets a
     * different id.
     */
    private static final int SHOW_ALL_ID = "_view_all".hashCode();
    private boolean isShowAllItem(int position) {
        // Only the last shown row qualifies, and only when expanded and the cursor holds more rows
        // than are shown.
        return canShowAll() && isExpanded() && position == getItemCount() - 1;
    }

    @Override
    int computeColumns(@NonNull Context context, int totalWidth, int spacing) {
        // Collapsed sections lay out in one column.
        if (!isExpanded()) {
            return 1;
        }
        return computeSpanCount(context, totalWidth, spacing);
    }

    // adjusts the column count until the item width fits between the min and max dimensions
    protected final int computeSpanCount(@NonNull Context context, int totalWidth, int spacing) {
        Resources resources = context.getResources();
        // The maximum is the same dimension getSpacingRes returns.
        int maxWidth = resources.getDimensionPixelSize(2131427482);
        int minWidth = resources.getDimensionPixelSize(2131427483);
        // If the width at 4 columns exceeds the maximum, maxColumns becomes 5 and the check
        // repeats through computeColumns; a width below the minimum drops a column instead.
        int width = GridMath.computeSpan(totalWidth, spacing, maxColumns);
        if (width > maxWidth) {
            ++maxColumns;
            return computeColumns(context, totalWidth, spacing);
        } else if (width < minWidth) {
            --maxColumns;
            return computeColumns(context, totalWidth, spacing);
        }
        // A fitting width is stored together with the column count that produced it.
        itemWidth = width;
        return maxColumns;
    }

    @Override
    protected final int getStableId(int position) {
        if (isShowAllItem(position)) {
            return hashCode() + SHOW_ALL_ID;
        }
        return getItemStableId(position);
    }

    protected abstract int getItemStableId(int position);

    /**
     * The first argument becomes the footer's primary text and the second the show-all row's text.
     * It re-enables show-all and returns this for chaining.
     */
    public final S setHeader(CharSequence title, CharSequence primaryText, CharSequence subtitle, int l) {
        showAll = true;
        this.primaryText = title;
        this.secondaryText = primaryText;
        this.subtitle = subtitle;
        this.count2 = l;
        return (S) this;
    }

    public final S disableShowAll() {
        this.showAll = false;
        return (S) this;
    }

    private boolean canShowAll() {
        // Show-all needs more cursor rows than getItemCount shows; 10 rows with 4 shown qualifies.
        return showAll && getCursorCount() > getItemCount();
    }


    @Override
    boolean hasFooter() {
        // A footer is present when expanded, or when collapsed with show-all possible.
        return isExpanded() || canShowAll();
    }
}
