package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * An inflated layout together with the views its code uses (written by hand in place of a
 * generated data binding).
 */
public class BoundLayout {
    @NonNull
    public final View root;

    public BoundLayout(@NonNull View root) {
        this.root = root;
    }
}
