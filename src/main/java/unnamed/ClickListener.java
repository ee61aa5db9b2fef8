package unnamed;

import android.content.Context;

/**
 * Action run when a list row, a button or a keyboard action is clicked; it gets the context of
 * the view that was clicked.
 */
public interface ClickListener {

    void onClick(Context context);
}
