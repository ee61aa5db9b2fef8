package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Opens what a content page's state rows point to: the page registers the action for its
 * activity, and a tap on a row (error, empty) runs it with the activity.
 */
final class Navigator {
    private static final Map<Activity, ClickListener> LISTENERS = new WeakHashMap<>();

    private Navigator() {
    }

    static void register(@Nullable Activity activity, @NonNull ClickListener listener) {
        if (activity != null) {
            LISTENERS.put(activity, listener);
        }
    }

    /** Runs the action registered for the activity, if any, for the row at the given index. */
    static void open(@Nullable Activity activity, int index, @NonNull ItemCallbacks source) {
        ClickListener listener = activity != null ? LISTENERS.get(activity) : null;
        if (listener != null) {
            listener.onClick(activity);
        }
    }
}
