package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Moves the new onboarding flow from one step (page, list, stack, progress) to the next. The
 * onboarding activity's component provides it (DefaultOnboardingNavigator) to the step
 * presenters.
 */
public interface OnboardingNavigator {

    /** Shows the first step, or the restored one. */
    void start(@Nullable Bundle savedState);

    /** Keeps the flow's choices across a re-creation of the activity. */
    void saveState(@NonNull Bundle outState);

    /** The step of the given page type is done: shows the next one. */
    void onStepDone(int pageType);

    /** The channels picked on the list step, which the stack step loads artists from. */
    void setChannelIds(@NonNull List<String> channelIds);

    @NonNull
    List<String> getChannelIds();

    /** Queues an event of the flow, sent with the user's choices at the end. */
    void addEvent(@NonNull OnboardingEvent event);

    /** Leaves the flow. */
    void finish();
}
