package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout (not attached to the parent) and wraps it in the binding class of that
 * layout; layouts without one get a plain {@link BoundLayout}.
 */
public final class Bindings {

    private Bindings() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T extends BoundLayout> T inflate(@NonNull LayoutInflater inflater, @LayoutRes int layoutRes, @NonNull ViewGroup parent) {
        View root = inflater.inflate(layoutRes, parent, false);
        if (layoutRes == R.layout.widget_cover_card) {
            return (T) new CoverCardBinding(root);
        }
        if (layoutRes == R.layout.list_item_flow_card_cover) {
            return (T) new FlowCardBinding(root);
        }
        if (layoutRes == R.layout.cell_card) {
            return (T) new SingleCardView(root);
        }
        if (layoutRes == R.layout.view_manage_library_supported_formats) {
            return (T) new FeedViewModel(root);
        }
        return (T) new BoundLayout(root);
    }
}
