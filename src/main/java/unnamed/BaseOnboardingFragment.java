package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Base of the step fragments of the new onboarding flow, hosted by the onboarding activity. Each
 * step names its page type and hands its restored state to its presenter.
 */
public abstract class BaseOnboardingFragment extends Fragment {

    /** 0 page, 1 list, 2 stack, 3 progress. */
    public abstract int getPageType();

    /** The state the step's presenter starts from, read from the fragment's saved state. */
    @NonNull
    protected final OnboardingState restoreState(@Nullable Bundle savedInstanceState) {
        return new OnboardingState(getPageType(), savedInstanceState);
    }
}
