package unnamed;

import android.view.View;

/**
 * A page of a {@link ContentFragment} with a panel that unfolds over it; while unfolded and not
 * locked, back folds it.
 */
public abstract class MediaFragment extends BaseFragment {
    /** The unfolding panel, set by the page when its view is made. */
    View panel;
    /** When set, the panel stays as it is. */
    boolean locked;

    /** Folds the panel away. */
    final void collapse() {
        panel.setVisibility(View.GONE);
    }
}
