package unnamed;

import android.support.annotation.Nullable;

/**
 * Extends PlaylistFields, so implementers must also supply every playlist field.
 */
public interface PlaylistAddedTime extends PlaylistFields {
    @Nullable
    Long getAddedTime();
}
