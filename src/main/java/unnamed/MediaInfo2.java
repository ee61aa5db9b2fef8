package unnamed;

import android.support.annotation.NonNull;

/**
 * Describes one media item, as passed to MediaLoader.
 */
public interface MediaInfo2 {
    String getUrl();

    String getCacheKey();

    String getSourceUrl();

    @NonNull
    String getTitle();

    String getQuality();

    StringTriple getChecksum();

    String getFormat();

    @Deprecated
    long getLegacySize();
}
