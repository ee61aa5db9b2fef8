package unnamed;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * Slides the tab bar in and out by animating its height.
 */
public final class TabBarAnimator {

    private TabBarAnimator() {
    }

    /** Animates the view's layout height from its current height to the given one, in pixels. */
    public static void animateHeight(@NonNull final View view, float height, int durationMillis) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        final int start = view.getHeight();
        final int end = Math.round(height);
        if (params == null || start == end) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        animator.start();
    }
}
