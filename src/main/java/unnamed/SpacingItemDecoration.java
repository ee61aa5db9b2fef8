/*
 * Gives every item half the side spacing on each side, no top spacing and a fixed bottom spacing.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
  private final int sideSpacing;
  private int topSpacing;
  private int bottomSpacing;

  public SpacingItemDecoration(int i, int j) {
    // Halved so two neighbours add up to the full gap: 16 gives 8 on each side, while 15 gives 7.
    sideSpacing = i / 2;
    topSpacing = 0;
    bottomSpacing = j;
  }

  @Override
  public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
    rect.set(sideSpacing, topSpacing, sideSpacing, bottomSpacing);
  }
}
