/*
 * Declares the reactive playlist operations a data source offers on top of DataProvider. Listings
 * and lookups return Observables, one-shot requests and edits return Singles, and one operation
 * returns a Completable. Every method is marked @CheckResult and @NonNull: implementations must
 * return a stream, and lint flags callers that drop the result instead of subscribing.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.reactivex.Observable;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

public interface MusicDataService extends DataProvider {
    @CheckResult
    @NonNull
    Observable<PlaylistForUserWrapper> fetchPage(PageParams pageParams);

    @CheckResult
    @NonNull
    Observable<PlaylistTrackCursorWrapper> fetchByName(String playlistId);

    /**
     * Takes a user id, a predicate over strings and a boolean. fetchWithCallbackAsync has exactly
     * the same signature.
     */
    @CheckResult
    @NonNull
    Observable<PlaylistForUserWrapper> fetchWithCallback(@NonNull String userId, @NonNull ItemPredicate<String> callback, boolean policy);

    @CheckResult
    @NonNull
    Observable<PlaylistUserView> fetchWithFlag(@NonNull String userId, boolean cachePolicy);

    /**
     * Both flags are plain booleans, so passing them in the wrong order still compiles.
     * fetchOptionsAsync has the same shape but calls its third flag isCurrentUserPlaylist.
     */
    @CheckResult
    @NonNull
    Observable<PlaylistTrackCursorWrapper> fetchWithOptions(String playlistId, boolean cachePolicy, boolean useRefresh);

    @CheckResult
    @NonNull
    Single<String> fetchNameSuggestion(@NonNull PlaylistParams params);

    @CheckResult
    @NonNull
    Single<SimpleCacheHandle> fetchPicture(@NonNull CreatePlaylistParams params);

    @CheckResult
    @NonNull
    Single<PlaylistForUserWrapper> fetchDetails(@NonNull RemovePlaylistParams params);

    @CheckResult
    @NonNull
    Single<String> fetchTitle(@NonNull RemoveFromFavoritesParams params);

    /**
     * The edited Playlist arrives once, as a Single.
     */
    @CheckResult
    @NonNull
    Single<Playlist> editPlaylist(@NonNull EditPlaylistParams params);

    @CheckResult
    @NonNull
    Single<AddTracksToPlaylistAnswer> fetchSettings(@NonNull AddTracksParams params);

    /**
     * newOrder is a string array passed together with the playlist id. The answer is one cursor
     * wrapper, not a stream.
     */
    @CheckResult
    @NonNull
    Single<PlaylistTrackCursorWrapper> fetchByIds(@NonNull String playlistId, @NonNull String[] newOrder);

    /**
     * Same parameter as fetchPage. The two are separate entry points, so one can't
     * stand in for the other.
     */
    @CheckResult
    @NonNull
    Observable<PlaylistForUserWrapper> fetchPageAsync(PageParams pageParams);

    @CheckResult
    @NonNull
    Observable<PlaylistTrackCursorWrapper> fetchByKey(String playlistId);

    @CheckResult
    @NonNull
    Observable<PlaylistForUserWrapper> fetchWithCallbackAsync(@NonNull String userId, @NonNull ItemPredicate<String> callback, boolean policy);

    @CheckResult
    @NonNull
    Observable<Playlist> fetchFlagged(@NonNull String playlistId, boolean cachePolicy);

    @CheckResult
    @NonNull
    Observable<PlaylistTrackCursorWrapper> fetchOptionsAsync(String playlistId, boolean cachePolicy, boolean isCurrentUserPlaylist);

    @CheckResult
    @NonNull
    Observable<PlaylistTrackCursorWrapper> fetchByToken(String playlistId);

    /**
     * fetchByQuery takes the same id but returns a Single rather than an Observable.
     */
    @CheckResult
    @NonNull
    Observable<Playlist> fetchByOwner(@NonNull String playlistId);

    @CheckResult
    @NonNull
    Single<Playlist> fetchByQuery(@NonNull String playlistId);

    /**
     * The Completable carries no value. Callers learn only that the action finished.
     */
    @CheckResult
    @NonNull
    Completable fetchCount(@NonNull String playlistId);
}
