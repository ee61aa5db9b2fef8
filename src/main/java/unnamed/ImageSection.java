/*
 * A home-page section that shows every item in one activity-style layout, with all items
 * selectable and columns sized by a small margin.
 */
package unnamed;

import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;

public final class ImageSection extends BaseSection {

    public ImageSection(@NonNull SectionBindListener clickListener, HomeSection section, ContentItemMapper titleFormatter) {
        super(clickListener, section, titleFormatter);
    }

    @Override
    final int getLayoutId(int position) {
        return R.layout.minimal_activity_viewholder;
    }

    @Override
    public final boolean isSelectable(int position) {
        return true;
    }

    @DimenRes
    @Override
    final int getSpacingRes() {
        // SectionBase.computeColumns uses this dimension to decide how many columns fit the width.
        return R.dimen.margin4;
    }
}
