/*
 * Declares the nullable added time that user-track sources expose.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface UserTrackExtras {

    @Nullable
    Long getAddedTime();
}
