package unnamed;

import android.support.annotation.NonNull;

public interface Provider2 {
    /**
     * Implementations must return a non-null dispatcher.
     */
    @NonNull public VisibilityDispatcher provide();
}
