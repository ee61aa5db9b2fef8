package unnamed;

import android.support.annotation.NonNull;

/**
 * Gives the texts of the full player for a display mode.
 */
public interface ControlsFactory {
    @NonNull
    ControlsProvider create(int mode);
}
