/*
 * Animator listener that sets the held view's rotation back to zero when an animation ends; the
 * start, repeat and cancel callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;

public final class RotationAnimatorListener implements Animator.AnimatorListener {
    final RotationAnimator rotation;

    public RotationAnimatorListener(RotationAnimator rotation) {
        this.rotation = rotation;
    }

    public final void onAnimationCancel(Animator animation) {
    }

    /**
     * Android animators call onAnimationEnd after a cancel as well, so a cancelled rotation also
     * leaves the view at 0 degrees.
     */
    public final void onAnimationEnd(Animator animation) {
        rotation.view.setRotation((float) 0);
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationStart(Animator animation) {
    }
}
