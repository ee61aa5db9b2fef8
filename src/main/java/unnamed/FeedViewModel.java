package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * The binding of the row a {@link FeedViewHolder} shows (view_manage_library_supported_formats):
 * its root view, whose taps go to the bound callbacks.
 */
public class FeedViewModel extends BoundLayout {

    public FeedViewModel(@NonNull View root) {
        super(root);
    }

    /** Taps on the row go to the callbacks from now on. */
    public final void bind(@NonNull FeedCallbacks callbacks) {
        root.setOnClickListener(callbacks);
    }
}
