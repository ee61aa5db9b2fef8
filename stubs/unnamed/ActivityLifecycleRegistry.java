// Stand-in for the analytics kit's activity lifecycle registry (outside SDK that can't be had here).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ActivityLifecycleRegistry {
    private final List<ActivityStartedCallback> callbacks = new ArrayList<>();

    /** Keeps the callback; it stays registered. */
    public final void registerCallback(ActivityStartedCallback callback) {
        callbacks.add(callback);
    }
}
