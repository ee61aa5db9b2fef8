/*
 * Declares the per-user values read from a theme radio's user columns.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface ThemeRadioForUserFields {
    @Nullable
    Integer getUserRank();

    @Nullable
    Long getAddedTime();

    @Nullable
    String getDiscoveryLevel();
}
