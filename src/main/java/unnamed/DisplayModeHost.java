package unnamed;

import android.support.annotation.NonNull;

/**
 * A screen whose {@link DisplayMode} can be set from outside.
 */
public interface DisplayModeHost {
    void setDisplayMode(@NonNull DisplayMode mode);
}
