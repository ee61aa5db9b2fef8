/*
 * A base for adapter sections that adds the column and decoration defaults GridSectionedAdapter
 * reads. By default a section is not selectable, has span size 0, and has neither header nor
 * footer decorations. Its column count comes from a spacing dimension the subclass may supply.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class SectionBase<C extends EntityCursor, S extends SectionBase<C, S>>
        extends AdapterSection<C, S> {

    /**
     * Written by GridSectionedAdapter.computeSpanCount with this section's computeColumns result.
     */
    int spanCount = 1;

    SectionBase(C metaData, int offset, int nullCount) {
        super(metaData, offset, nullCount);
    }

    SectionBase() {
    }

    SectionBase(@Nullable C metaData) {
        super(metaData);
    }

    /**
     * The count grows from 1 until width / count is no more than the spacing dimension. For
     * example, width 1000 with 400 px gives 3, since 1000/3 = 333. With no spacing resource the
     * count stays 1.
     */
    int computeColumns(@NonNull Context context, int width, int height) {
        int result = 1;
        if(getSpacingRes() > 0) {
            int itemLimit = getSpacingRes();
            if (itemLimit > 0) {
                int limit = context.getResources().getDimensionPixelSize(itemLimit);
                for (int i = 1; ; i++) {
                    result = i;
                    // Integer division eventually reaches 0, so the loop always stops for a
                    // non-negative limit.
                    if (width / i <= limit) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    boolean isSelectable(int position) {
        return false;
    }

    int getSpanSize(int position) {
        return 0;
    }

    boolean hasHeader2() {
        return false;
    }

    boolean hasFooter2() {
        return false;
    }

    @DimenRes
    int getSpacingRes() {
        return 0;
    }

    int getFooterSpan() {
        return 0;
    }
}
