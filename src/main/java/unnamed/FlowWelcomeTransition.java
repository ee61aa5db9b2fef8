package unnamed;

import android.support.annotation.NonNull;
import android.support.transition.Fade;
import android.support.transition.Slide;
import android.support.transition.TransitionSet;
import android.view.Gravity;
import android.view.View;

/**
 * The way into the welcome scene of the flow: the scene fades in while its layout slides up from
 * the bottom.
 */
public final class FlowWelcomeTransition extends TransitionSet {

    public FlowWelcomeTransition(@NonNull View sceneLayout) {
        setOrdering(ORDERING_TOGETHER);
        addTransition(new Fade());
        addTransition(new Slide(Gravity.BOTTOM).addTarget(sceneLayout));
        setDuration(400L);
    }
}
