package unnamed;

import android.os.Parcelable;
import android.support.v4.app.Fragment;

/**
 * A small fragment shown in place of a list's empty view. It is parcelable, so the list can keep
 * it in its saved state and put it back after recreation.
 */
public abstract class EmptyStateFragment extends Fragment implements Parcelable {

    /** Ties this fragment to the content fragment that shows it. */
    public abstract void attachTo(BaseFragment host);
}
