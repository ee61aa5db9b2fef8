package unnamed;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the cells of a grid laid out by a {@link GridLayoutHelper}: each cell gets the
 * horizontal space on both sides (two neighbours add up to twice of it) and the vertical space
 * below. The first row gets top more above it, the last row bottom more below; the first column
 * left more, the last right more. The first headerCount rows are left as they are.
 */
public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    @NonNull
    private final GridLayoutHelper helper;
    private final int horizontal;
    private final int vertical;
    private final int top;
    private final int bottom;
    private final int left;
    private final int right;
    private final int headerCount;

    public GridSpacingItemDecoration(@NonNull GridLayoutHelper helper, int horizontal, int vertical, int top,
        int bottom, int left, int right, int headerCount) {
        this.helper = helper;
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        final int columns = Math.max(1, helper.spanCount);
        final int count = state.getItemCount() - headerCount;
        final int column = position % columns;
        outRect.left = horizontal + (column == 0 ? left : 0);
        outRect.right = horizontal + (column == columns - 1 ? right : 0);
        outRect.top = position < columns ? top : 0;
        outRect.bottom = vertical + (position / columns == (count - 1) / columns ? bottom : 0);
    }
}
