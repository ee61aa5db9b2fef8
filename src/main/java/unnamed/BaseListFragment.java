package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Base of the app's list fragments: a support {@link ListFragment} that can reach the carrier
 * settings and the content fragment it is shown in.
 */
public abstract class BaseListFragment extends ListFragment {

    /**
     * ListFragment hands the list's row taps to onListItemClick; a row tap listener the fragment set
     * on its list when it made its view (QueueFragment) stays the list's.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final View list = view.findViewById(android.R.id.list);
        final AdapterView.OnItemClickListener own = list instanceof ListView ? ((ListView) list).getOnItemClickListener() : null;
        super.onViewCreated(view, savedInstanceState);
        if (own != null) {
            ((ListView) list).setOnItemClickListener(own);
        }
    }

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
