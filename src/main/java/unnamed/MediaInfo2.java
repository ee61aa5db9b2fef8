package unnamed;

import android.support.annotation.NonNull;

/**
 * The session a request is sent with (gateway URL, api key, session id, network token), as
 * passed to MediaLoader.
 */
public interface MediaInfo2 {
    String getCacheKey();

    String getSourceUrl();

    @NonNull
    String getTitle();

    StringTriple getQuality();

    String getChecksum();

    String getNetworkToken();

    String getFormat();

    @Deprecated
    long getLegacySize();
}
