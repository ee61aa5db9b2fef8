/*
 * Declares the nullable added time, rank variation and track rank that playlist-track sources
 * expose.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface PlaylistTrackExtras {

    @Nullable
    Long getAddedTime();

    @Nullable
    Integer getRankVariation();

    @Nullable
    Integer getTrackRank();
}
