/*
 * Read-only podcast values shared by PodcastCursor and PodcastWrapper. All may be null except the
 * primitive favourite flag.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface PodcastData {

    @Nullable
    String getDescription();

    @Nullable
    String getMd5Image();

    @Nullable
    String getTitle();

    @Nullable
    String getType();

    @Nullable
    Boolean getAdsAllowed2();

    @Nullable
    Boolean getDirectStreaming();

    boolean isFavourite();

}
