package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener that remembers whether its animation was cancelled, so onAnimationEnd (which
 * also runs after a cancel) can tell a finished animation from a cancelled one.
 */
public abstract class CancellableAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Set once the animation is cancelled; never cleared.
     */
    protected boolean cancelled;

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }
}
