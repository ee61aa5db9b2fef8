/*
 * Draws the theme's list divider over the bottom edge of each attached child of a RecyclerView,
 * spanning the width between the list's left and right padding.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
  private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
  private Drawable divider;

  public DividerItemDecoration(Context context) {
    // The typed array is recycled right after reading, so the drawable is fetched once here and
    // reused for every draw.
    TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
    divider = styledAttributes.getDrawable(0);
    styledAttributes.recycle();
  }

  @Override
  public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
    super.onDrawOver(canvas, recyclerView, state);
    int paddingLeft = recyclerView.getPaddingLeft();
    int width = recyclerView.getWidth();
    int paddingRight = recyclerView.getPaddingRight();
    int childCount = recyclerView.getChildCount();

    for (int i = 0; i < childCount; ++i) {
      View child = recyclerView.getChildAt(i);
      int translation = (int) (child.getTranslationY() + 0.5F);
      // The divider overlaps the child's last pixels rather than sitting below them, and it
      // follows the child's vertical translation. Bottom 200, divider height 2 and translation 0
      // give bounds from 198 to 200.
      int top = child.getBottom() - divider.getIntrinsicHeight() + translation;
      int height = divider.getIntrinsicHeight();

      divider.setBounds(paddingLeft, top, width - paddingRight, top + height);
      divider.draw(canvas);
    }
  }
}
