/*
 * A home-page section that renders items as typed cards and, outside the plain GRID layout, limits
 * them to one or two whole rows. computeColumns works out the span from card_item_span, then sets
 * maxColumns, which getItemCount returns. The header and footer rows always exist and fall back to
 * placeholder layouts when there is no title or header link. Their decoration flags mark those
 * placeholders as enabled.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;

public final class LayoutSection extends BaseSection {

    private int maxColumns;
    private int columnWidth;

    public LayoutSection(@NonNull SectionBindListener clickListener, HomeSection section, @NonNull ContentItemMapper titleFormatter) {
        super(clickListener, section, titleFormatter);

        // Until computeColumns runs, every item counts as visible.
        maxColumns = super.getItemCount();
    }

    @Override
    final int getLayoutId(int position) {
        DynamicPageItem item = (getItem(position).getCurrent());

        // Each item type maps to a card layout. Unlisted types reuse the album card.
        switch (item.itemType) {
            case VIDEO:
                return R.layout.comp_item_video_card_line;
            case LIVESTREAMING:
                return R.layout.comp_item_livestreaming;
            case CHANNEL:
                return R.layout.comp_item_channel;
            case ARTIST:
                return R.layout.comp_item_artist_card_bordered;
            case PLAYLIST:
                return R.layout.comp_item_playlist_card;
            case ALBUM:
                return R.layout.comp_item_album_card;
            case PAGE:
                return R.layout.comp_item_page_card;
            case RADIO:
                return R.layout.comp_item_radio_card;
            case USER:
                return R.layout.comp_item_user_card_bordered;
            case PODCAST:
                return R.layout.comp_item_podcast_card;
            default:
                return R.layout.comp_item_album_card;
        }
    }

    @Override
    protected final int getFooterLayout() {
        // With a header link the footer is BaseSection's link row. Otherwise it is the placeholder
        // footer.
        if (super.hasFooter()) {
            return super.getFooterLayout();
        } else {
            return R.layout.footer_layout2;
        }
    }

    @Override
    protected final int getHeaderLayout() {
        // Titled sections use BaseSection's choice, and untitled ones get a separate placeholder
        // layout id.
        if (!isEmpty()) {
            return super.getHeaderLayout();
        } else {
            return 2131755222;
        }
    }

    @Override
    final boolean hasHeader() {
        return true;
    }

    @Override
    final boolean hasFooter() {
        return true;
    }

    @DimenRes
    @Override
    final int getSpacingRes() {
        // With this spacing, SectionBase picks the fewest columns whose width is at most
        // card_item_span. For example, width 1080 with 300 px gives 4, since 1080/4 = 270.
        return R.dimen.card_item_span;
    }

    @Override
    final boolean hasFooter2() {
        // SectionBase.hasFooter2 returns false, so the result is true exactly when there is no
        // header link, which is the placeholder footer.
        if (super.hasFooter2() || !super.hasFooter()) {
            return true;
        }
        return false;
    }

    @Override
    final boolean hasHeader2() {
        // BaseSection.hasHeader2 returns true, so this returns true for every section.
        if (super.hasHeader2() || isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    final int getItemCount() {
        // The item count is the row cap set by computeColumns, not the raw item count.
        return maxColumns;
    }

    @Override
    final int computeColumns(@NonNull Context context, int width, int height) {
        int spanCount = super.computeColumns(context, width, height);
        columnWidth = GridMath.computeSpan(width, height, spanCount);
        // The superclass count is the full item list, because this class's getItemCount returns
        // the cap.
        int rowsCount = super.getItemCount();
        if (layout.layout == HomeSectionLayout.GRID) {
            // The plain grid shows every item with no row limit.
            maxColumns = rowsCount;
            return spanCount;
        }
        // Count items in the section
        int count = 0;
        for (int i = 0; i < rowsCount; i++) {
            ++count;
        }
        // The count drops to a multiple of the span when at least one full row exists. For
        // example, 9 items with 4 columns become 8, while 3 items with 4 columns stay 3.
        if(count / spanCount > 0) {
            if(count % spanCount != 0) {
                int maxIndex = rowsCount-1;
                while(count % spanCount != 0 && maxIndex > 0) {
                    --count;
                    --maxIndex;
                }
                maxColumns = maxIndex + 1;
            }
            else {
                maxColumns = rowsCount;
            }
        }
        else {
            maxColumns = rowsCount;
        }
        int maxLine;
        switch (layout.layout) {
            case GRID_PREVIEW_ONE:
                maxLine = 1;
                break;
            case GRID_PREVIEW_TWO:
                maxLine = 2;
                break;
            // Any other layout reports an error and uses maxLine 0, which caps the section at zero
            // visible items.
            default:
                maxLine = 0;
                ErrorReporter.report(new Exception("Error: Grid section maxLine=" + maxLine + " with layout key=" + layout.layout.key()));
        }
        // For GRID_PREVIEW_ONE with 4 columns, 8 items are capped to 4.
        maxColumns = Math.min(maxColumns, maxLine * spanCount);
        return spanCount;
    }
}
