package unnamed;

import android.support.annotation.NonNull;
import android.view.View;


/**
 * The click tag of the card views: a view whose VIEW_CLICKED tag holds CLICKED was bound as a
 * clickable card view, and its click opens the card's page.
 */
public final class DataBindingAdapter {
    public static final int VIEW_CLICKED = R.id.tag_view_clicked;
    public static final Object CLICKED = new Object();

    private DataBindingAdapter() {
    }

    public static void markClickable(@NonNull View view) {
        view.setTag(VIEW_CLICKED, CLICKED);
    }
}
