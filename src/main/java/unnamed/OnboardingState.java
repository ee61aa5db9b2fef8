package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * What a step of the new onboarding flow restores when its fragment is created again: the state
 * its presenter wrote with saveState, and the step it belongs to.
 */
public final class OnboardingState {

    /** The page type of the step (0 page, 1 list, 2 stack, 3 progress). */
    public final int pageType;
    /** The saved state, empty on a first start. */
    @NonNull
    public final Bundle savedState;

    public OnboardingState(int pageType, @Nullable Bundle savedState) {
        this.pageType = pageType;
        this.savedState = savedState != null ? savedState : new Bundle();
    }
}
