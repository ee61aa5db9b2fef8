/*
 * Nullable getters for the episode columns that both the cursor reader and the cursor wrapper
 * expose; Episode has methods with the same names. Every getter may return null.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface EpisodeFields {
    @Nullable
    String getDescription();

    @Nullable
    String getMd5Origin();

    @Nullable
    String getTitle();

    @Nullable
    Long getReleaseDate();

    @Nullable
    Long getDuration();

    @Nullable
    Long getFileSize32();

    @Nullable
    Long getFileSize64();

    @Nullable
    String getPodcastId();

    @Nullable
    String getPodcastTitle();

    @Nullable
    String getExternalUrl();

    @Nullable
    Boolean getDirectStreaming();
}
