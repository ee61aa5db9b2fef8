/*
 * A section that shows artist and user items as compact list lines and every other item as a
 * compact card, with columns sized by a small margin.
 */
package unnamed;

import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;

public final class ArtistSection extends BaseSection {

    public ArtistSection(@NonNull SectionBindListener clickListener, HomeSection section, @NonNull ContentItemMapper titleFormatter) {
        super(clickListener, section, titleFormatter);
    }

    @Override
    final int getLayoutId(int position) {
        DynamicPageItem item = getItem(position).getCurrent();
        // Artists and users share the list-style compact line. All other types get the card-style
        // line.
        if (item.itemType == ItemType.ARTIST || item.itemType == ItemType.USER) {
            return R.layout.list_compact_line_card;
        }
        return R.layout.card_compact_line;
    }

    @DimenRes
    @Override
    final int getSpacingRes() {
        // SectionBase.computeColumns uses this dimension to decide how many columns fit the width.
        return R.dimen.margin4;
    }

    @Override
    public final boolean isSelectable(int position) {
        // Returning true lets BaseSection choose the bordered title header and lets the adapter
        // enable item decorations.
        return true;
    }
}
