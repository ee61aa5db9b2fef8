/*
 * Scroll listener that calls onLeftTop when a list first scrolls away from its top and
 * onReachedTop when it returns. Each onScrolled computes isScrolledPastTop and fires a callback
 * only when the result differs from the stored state, so repeated scrolls within one state fire
 * nothing.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class TopScrollListener extends RecyclerView.OnScrollListener {

    private boolean scrolledAwayFromTop = false;
    private LinearLayoutManager layoutManager;

    public TopScrollListener(@NonNull LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onReachedTop();

    public abstract void onLeftTop();

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        boolean scrollAway = isScrolledPastTop(rv);
        if (scrolledAwayFromTop != scrollAway) {
            scrolledAwayFromTop = scrollAway;
            if (!scrolledAwayFromTop) {
                onReachedTop();
            } else {
                onLeftTop();
            }
        }
    }

    /**
     * Subclasses may raise it so the first few positions still count as the top.
     */
    public int getTopThreshold() {
        return 0;
    }

    public final boolean isScrolledPastTop(RecyclerView rv) {
        // An empty list counts as at the top.
        if (rv.getChildCount() == 0) {
            return false;
        }

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // Out of threshold
        if (firstVisibleItemPosition > getTopThreshold()) {
            return true;
        }

        // Within the threshold the list is past the top only if the first child sits above the
        // list's top edge: a getTop() of -4 counts, 0 does not.
        View view = layoutManager.getChildAt(0);
        return view != null && view.getTop() < 0;
    }
}
