package unnamed;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates binding layouts and gives their bindings, typed as the caller expects.
 */
public final class BindingUtil {

    private BindingUtil() {
    }

    /** Sets the layout as the activity's content and returns its binding. */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <T extends o> T setContentView(@NonNull Activity activity, @LayoutRes int layoutId) {
        final View root = LayoutInflater.from(activity).inflate(layoutId, null, false);
        activity.setContentView(root);
        return (T) DataBinderMapperImpl.getDataBinder(root, layoutId);
    }

    /** Inflates the layout (not attached to the parent) and returns its binding. */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <T extends o> T inflate(@NonNull LayoutInflater inflater, @LayoutRes int layoutId,
        @Nullable ViewGroup parent) {
        return (T) e.a(inflater, layoutId, parent);
    }
}
