package unnamed;

import android.support.annotation.Nullable;

/**
 * The owner of a view that can be shown or hidden; it tells its listener when the user asks to
 * change the visibility.
 */
public interface VisibilityController {

    void setVisible(boolean visible);

    void setListener(@Nullable Listener listener);

    interface Listener {
        void onVisibilityChanged(boolean visible);
    }
}
