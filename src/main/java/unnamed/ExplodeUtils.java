package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Helpers of the views that open pages from a tap.
 */
public final class ExplodeUtils {

    private ExplodeUtils() {
    }

    /**
     * The activity a view is shown in: its context, unwrapped from the context wrappers (themes
     * ...) around it; null when the view belongs to no activity.
     */
    @Nullable
    public static Activity getActivity(@NonNull View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
