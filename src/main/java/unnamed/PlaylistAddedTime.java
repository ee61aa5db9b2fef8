package unnamed;

import android.support.annotation.Nullable;

/**
 * Extends PlaylistData2, so implementers must also supply every playlist field.
 */
public interface PlaylistAddedTime extends PlaylistData2 {
    @Nullable
    Long getAddedTime();
}
