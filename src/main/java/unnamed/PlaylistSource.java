/*
 * Contract for loading a playlist by id as a timestamped entity under a chosen cache policy.
 */
package unnamed;

import io.reactivex.Observable;

import android.support.annotation.NonNull;

public interface PlaylistSource {
    Observable<TimedEntity> loadPlaylist(@NonNull String playlistId, boolean uniquePlaylist, @NonNull CachePolicy cachePolicy);
}
