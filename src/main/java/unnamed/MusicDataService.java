package unnamed;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

public interface MusicDataService extends DataProvider {
    @CheckResult
    @NonNull
    Observable3<PlaylistForUserWrapper> observePlaylistForUser(PlaylistForUserQuery query);

    @CheckResult
    @NonNull
    Observable3<TrackDataSource> observeTracks(String id);

    @CheckResult
    @NonNull
    Observable3<PlaylistForUserWrapper> observeFilteredPlaylistForUser(@NonNull String id, @NonNull ItemPredicate<String> predicate, boolean flag);

    @CheckResult
    @NonNull
    Observable3<PlaylistStatus> observePlaylistStatus(@NonNull String id, boolean flag);

    @CheckResult
    @NonNull
    Observable3<TrackDataSource> observeTracksWithOptions(String id, boolean firstFlag, boolean secondFlag);

    @CheckResult
    @NonNull
    Deferred<String> sendPlaylistParams(@NonNull PlaylistParams params);

    @CheckResult
    @NonNull
    Deferred<SimpleCacheHandle> fetchCacheHandle(@NonNull CacheHandleParams params);

    @CheckResult
    @NonNull
    Deferred<PlaylistForUserWrapper> fetchPlaylistForUser(@NonNull PlaylistForUserParams params);

    @CheckResult
    @NonNull
    Deferred<String> executePlaylistOperation(@NonNull PlaylistOperationParams params);

    @CheckResult
    @NonNull
    Deferred<Playlist> loadPlaylist(@NonNull PlaylistLoadParams params);

    @CheckResult
    @NonNull
    Deferred<AddTracksToPlaylistAnswer> addTracksToPlaylist(@NonNull AddTracksToPlaylistParams params);

    /**
     * Both the id and the ids array must be non-null.
     */
    @CheckResult
    @NonNull
    Deferred<TrackDataSource> fetchTracks(@NonNull String id, @NonNull String[] ids);

    /**
     * Same parameter as observePlaylistForUser. The two are separate entry points, so one can't
     * stand in for the other.
     */
    @CheckResult
    @NonNull
    Observable3<PlaylistForUserWrapper> observePlaylistForUserUpdates(PlaylistForUserQuery query);

    @CheckResult
    @NonNull
    Observable3<TrackDataSource> observeTrackUpdates(String id);

    @CheckResult
    @NonNull
    Observable3<PlaylistForUserWrapper> observeFilteredPlaylistForUserUpdates(@NonNull String id, @NonNull ItemPredicate<String> predicate, boolean flag);

    @CheckResult
    @NonNull
    Observable3<Playlist> observePlaylist(@NonNull String id, boolean flag);

    @CheckResult
    @NonNull
    Observable3<TrackDataSource> observeTrackUpdatesWithOptions(String id, boolean firstFlag, boolean secondFlag);

    @CheckResult
    @NonNull
    Observable3<TrackDataSource> observeTrackSource(String id);

    @CheckResult
    @NonNull
    Observable3<Playlist> observePlaylistById(@NonNull String id);

    @CheckResult
    @NonNull
    Deferred<Playlist> fetchPlaylist(@NonNull String id);

    /**
     * DeferredCompletion carries no value. Callers learn only that the action finished.
     */
    @CheckResult
    @NonNull
    DeferredCompletion executeAction(@NonNull String id);
}
