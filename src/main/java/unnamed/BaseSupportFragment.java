package unnamed;

import android.support.v4.app.Fragment;

/**
 * Base of the support-library fragments that a presenter fragment can be attached to: the
 * subclass says what it does once the presenter's fragment is attached.
 */
public abstract class BaseSupportFragment extends Fragment {

    /**
     * Called once a presenter fragment is attached to this one.
     *
     * @param fragment the attached presenter fragment
     */
    public abstract void onPresenterAttached(BaseFragment fragment);
}
