package unnamed;

import android.support.annotation.NonNull;
import android.widget.FrameLayout;

/**
 * Fills the actions area of a section header each time the header is bound.
 */
public interface HeaderListener {

    void bindActions(@NonNull FrameLayout container);
}
