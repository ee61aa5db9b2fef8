package unnamed;

import android.support.annotation.NonNull;

public interface PlaylistSource {
    /**
     * Loads one playlist page by id, using the given cache policy.
     */
    Observable3<TimedEntity> loadPlaylist(@NonNull String playlistId, boolean uniquePlaylist, @NonNull CachePolicy cachePolicy);
}
