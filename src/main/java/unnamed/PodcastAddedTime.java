/*
 * Exposes when a podcast row was added; the value may be null.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface PodcastAddedTime {
    @Nullable
    Long getAddedTime();
}
