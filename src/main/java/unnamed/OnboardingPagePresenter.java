/*
 * start queues the welcome display event once per kept state, and the primary action queues the
 * next event and ends the step. The flag that guards the display event lives in state.savedState
 * and is copied into the outgoing Bundle by saveState.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * The welcome page of the new onboarding: its one action leads to the next step.
 */
public final class OnboardingPagePresenter implements OnboardingContract.PagePresenter {

    @NonNull
    private final OnboardingContract.PageView view;
    @NonNull
    private final OnboardingState state;
    @NonNull
    private final OnboardingNavigator navigator;

    public OnboardingPagePresenter(@NonNull OnboardingContract.PageView view, @NonNull OnboardingState state,
        @NonNull OnboardingNavigator navigator) {
        this.view = view;
        this.state = state;
        this.navigator = navigator;
    }

    @Override
    public void start() {
        // The flag stops a second display event when start runs again, for example after stop and
        // start, while the same savedState is kept.
        if (!state.savedState.getBoolean("onboarding_page_displayed", false)) {
            state.savedState.putBoolean("onboarding_page_displayed", true);
            navigator.addEvent(OnboardingEvent.create(OnboardingEvent.OnboardingAction.display,
                OnboardingEvent.OnboardingStep.welcome));
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void saveState(Bundle outState) {
        // Copies all of savedState, flag included, so a re-created page does not queue the display
        // event again.
        outState.putAll(state.savedState);
    }

    @Override
    public void onPrimaryActionClicked() {
        // The next event is queued before onStepDone, so it is already in the queue when the
        // following step starts.
        navigator.addEvent(OnboardingEvent.create(OnboardingEvent.OnboardingAction.next,
            OnboardingEvent.OnboardingStep.welcome));
        navigator.onStepDone(state.pageType);
    }
}
