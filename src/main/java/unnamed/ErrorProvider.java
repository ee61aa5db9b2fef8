package unnamed;

import android.support.annotation.Nullable;

/**
 * Something (an adapter, usually) that can report the error of its last load, which a grid
 * fragment then shows in its error panel.
 */
public interface ErrorProvider {

    /** The error of the last load, or null when there was none. */
    @Nullable
    SpongeResult getError();

    boolean hasError();
}
