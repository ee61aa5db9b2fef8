package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps a horizontal list so that an item's start edge lines up with the list's start padding,
 * instead of centring it. At the end of the list the last item stays where it is.
 */
public final class SnapToStart extends LinearSnapHelper {
    @Nullable
    private OrientationHelper horizontalHelper;

    @Nullable
    @Override
    public final int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        final int[] distance = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            final OrientationHelper helper = getHorizontalHelper(layoutManager);
            distance[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return distance;
    }

    @Nullable
    @Override
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        final int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        if (firstPosition == RecyclerView.NO_POSITION
                || linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            // Nothing shown, or the end of the list is reached: no snap.
            return null;
        }
        final View firstView = layoutManager.findViewByPosition(firstPosition);
        if (firstView == null) {
            return null;
        }
        final OrientationHelper helper = getHorizontalHelper(layoutManager);
        // The first item snaps to the start when at least half of it shows, else the next one.
        if (helper.getDecoratedEnd(firstView) >= helper.getDecoratedMeasurement(firstView) / 2
                && helper.getDecoratedEnd(firstView) > 0) {
            return firstView;
        }
        return layoutManager.findViewByPosition(firstPosition + 1);
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
