package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;

/**
 * Base of the app's list fragments: a support {@link ListFragment} that can reach the carrier
 * settings and the content fragment it is shown in.
 */
public abstract class BaseListFragment extends ListFragment {

    /** The carrier settings of the application. */
    @NonNull
    public final CarrierInfo getCarrierInfo() {
        return BaseApplication.getSettings(getActivity());
    }

    /**
     * The nearest enclosing fragment that is a {@link BaseFragment} (e.g. the feed page holding
     * this list), or null when there is none.
     */
    @Nullable
    public final BaseFragment getHostFragment() {
        Fragment parent = getParentFragment();
        while (parent != null && !(parent instanceof BaseFragment)) {
            parent = parent.getParentFragment();
        }
        return (BaseFragment) parent;
    }
}
