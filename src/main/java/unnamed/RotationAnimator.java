/*
 * Holds a target view and a public animator field; RotationAnimatorListener reads the view to
 * reset its rotation.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.view.View;

public final class RotationAnimator {
    public ObjectAnimator animator;
    @NonNull
    public final View view;

    public RotationAnimator(@NonNull View view) {
        this.view = view;
    }
}
