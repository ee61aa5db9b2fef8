/*
 * Adds a nullable added-time getter to the item getters.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface HasAddedTime extends ItemFields {

    @Nullable
    Long getAddedTime();
}
