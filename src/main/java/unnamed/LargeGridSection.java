/*
 * A section of large, always-selectable cards with no footer. computeColumns decides whether the
 * screen is wide enough for the wider card layout.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public final class LargeGridSection extends BaseSection {

    private boolean wide;

    public LargeGridSection(@NonNull SectionBindListener clickListener, HomeSection section, ContentItemMapper titleFormatter) {
        super(clickListener, section, titleFormatter);
    }

    @Override
    final int computeColumns(@NonNull Context context, int width, int height) {
        // getLayoutId reads wide, and wide stays false until this runs, so earlier layout lookups
        // get the narrow card.
        wide = width > context.getResources().getDimensionPixelSize(R.dimen.card_wide_item_span);
        // Neither this class nor BaseSection overrides getSpacingRes, so SectionBase returns 1
        // column here.
        return super.computeColumns(context, width, height);
    }

    @Override
    public final boolean isSelectable(int position) {
        return true;
    }

    @Override
    final int getLayoutId(int position) {
        return wide ? R.layout.comp_card_large_mid : R.layout.comp_card_large;
    }

    @Override
    final boolean hasFooter() {
        return false;
    }

    @Override
    @NonNull
    public final int getSpanSize(int position) {
        // Every row gets span size 0 in the adapter's decorations.
        return 0;
    }
}
