/*
 * Extends the blocking list source with per-user paged track fetches and a track search scoped by
 * user, owner, playlist and optional type.
 */
package unnamed;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public interface TrackListRepository extends ListRepository {
    @NonNull
    List<MediaSource> fetchTrackPage(@NonNull String userId, @Nullable String playlistId, @IntRange(from = 0) int offset, @IntRange(from = 0) long limit);

    @NonNull
    List<MediaSource> searchTracks(@NonNull String userId, @NonNull String ownerId, @NonNull String playlistId, @Nullable String type);
}
