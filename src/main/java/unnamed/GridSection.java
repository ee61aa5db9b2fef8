package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public final class GridSection extends BaseSection {

    public GridSection(@NonNull SectionBindListener clickListener, HomeSection section, @NonNull ContentItemMapper titleFormatter) {
        super(clickListener, section, titleFormatter);
    }

    @Override
    final int getLayoutId(int position) {
        return R.layout.card_viewholder;
    }

    @Override
    final int computeColumns(@NonNull Context context, int width, int height) {
        // Starts at 3 columns for an odd item count and 2 for an even one, then drops columns
        // until each is at least card_item_min wide, never below 1.
        int span = getItemCount() % 2 + 2;
        int resToZero = context.getResources().getDimensionPixelSize(R.dimen.card_item_min);
        while (span > 1 && width / span < resToZero) {
            --span;
        }
        return span;
    }
}
