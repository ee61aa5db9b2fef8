package unnamed;

import io.reactivex.Single;

import io.reactivex.Observable;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

public interface MusicDataService extends DataProvider {
    @CheckResult
    @NonNull
    Observable<PlaylistForUserWrapper> observePlaylistForUser(PlaylistForUserQuery query);

    @CheckResult
    @NonNull
    Observable<TrackDataSource> observeTracks(String id);

    @CheckResult
    @NonNull
    Observable<PlaylistForUserWrapper> observeFilteredPlaylistForUser(@NonNull String id, @NonNull ItemPredicate<String> predicate, boolean flag);

    @CheckResult
    @NonNull
    Observable<PlaylistStatus> observePlaylistStatus(@NonNull String id, boolean flag);

    @CheckResult
    @NonNull
    Observable<TrackDataSource> observeTracksWithOptions(String id, boolean firstFlag, boolean secondFlag);

    @CheckResult
    @NonNull
    Single<String> sendPlaylistParams(@NonNull PlaylistParams params);

    @CheckResult
    @NonNull
    Single<SimpleCacheHandle> fetchCacheHandle(@NonNull CacheHandleParams params);

    @CheckResult
    @NonNull
    Single<PlaylistForUserWrapper> fetchPlaylistForUser(@NonNull PlaylistForUserParams params);

    @CheckResult
    @NonNull
    Single<String> executePlaylistOperation(@NonNull PlaylistOperationParams params);

    @CheckResult
    @NonNull
    Single<Playlist> loadPlaylist(@NonNull PlaylistLoadParams params);

    @CheckResult
    @NonNull
    Single<AddTracksToPlaylistAnswer> addTracksToPlaylist(@NonNull AddTracksToPlaylistParams params);

    /**
     * Both the id and the ids array must be non-null.
     */
    @CheckResult
    @NonNull
    Single<TrackDataSource> fetchTracks(@NonNull String id, @NonNull String[] ids);

    /**
     * Same parameter as observePlaylistForUser. The two are separate entry points, so one can't
     * stand in for the other.
     */
    @CheckResult
    @NonNull
    Observable<PlaylistForUserWrapper> observePlaylistForUserUpdates(PlaylistForUserQuery query);

    @CheckResult
    @NonNull
    Observable<TrackDataSource> observeTrackUpdates(String id);

    @CheckResult
    @NonNull
    Observable<PlaylistForUserWrapper> observeFilteredPlaylistForUserUpdates(@NonNull String id, @NonNull ItemPredicate<String> predicate, boolean flag);

    @CheckResult
    @NonNull
    Observable<Playlist> observePlaylist(@NonNull String id, boolean flag);

    @CheckResult
    @NonNull
    Observable<TrackDataSource> observeTrackUpdatesWithOptions(String id, boolean firstFlag, boolean secondFlag);

    @CheckResult
    @NonNull
    Observable<TrackDataSource> observeTrackSource(String id);

    @CheckResult
    @NonNull
    Observable<Playlist> observePlaylistById(@NonNull String id);

    @CheckResult
    @NonNull
    Single<Playlist> fetchPlaylist(@NonNull String id);

    /**
     * DeferredCompletion carries no value. Callers learn only that the action finished.
     */
    @CheckResult
    @NonNull
    DeferredCompletion executeAction(@NonNull String id);
}
