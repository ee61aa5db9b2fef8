package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A {@link Fragment} that retains its instance and reports to its host {@link Activity}
 * once the activity has been created.
 */
@Deprecated
public abstract class RetainedFragment extends Fragment {

    private OnboardingCallback callbacks;

    public RetainedFragment() {
        // The instance is retained across activity re-creation.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // callbacks is set in onAttach.
        if (this.callbacks != null)
            this.callbacks.onInitFragment(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnboardingCallback, or attaching fails with a
        // ClassCastException.
        try {
            this.callbacks = (OnboardingCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must extend " + OnboardingHost.class.getName());
        }
    }

    /** The host activity, told of each step fragment once it is created so it can wire it. */
    public interface OnboardingCallback {
        void onInitFragment(Fragment fragment);
    }
}
