/*
 * Declares the reactive content source. Lookups of tracks, playlists (as CountPair), sync status
 * and track counts come back as RxJava Observables or a Single. refresh, start, stop, register,
 * unregister, release, save and rename change state and return nothing.
 */
package unnamed;

import io.reactivex.Single;

import io.reactivex.Observable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public interface ContentRepository {
    @NonNull
    Observable<MediaSource> fetchTrack(@Nullable String trackId);

    /**
     * Both arguments may be null, so each implementation decides what an absent id or type means.
     */
    @NonNull
    Observable<CountPair> fetchPlaylist(@Nullable String id, @Nullable String type);

    @NonNull
    Observable<List<MediaSource>> fetchTracksFromPlaylist(@NonNull String userId, @NonNull String playlistId, @Nullable String type);

    @NonNull
    Observable<List<CountPair>> fetchPlaylistsByUser(@Nullable String userId);

    @NonNull
    Observable<List<MediaSource>> fetchTracks(@Nullable String playlistId, @Nullable String trackId);

    /**
     * All three arguments are required, unlike the single-track and playlist lookups above, which
     * accept null ids.
     */
    @NonNull
    Observable<CountPair.Status> fetchSyncStatus(@NonNull String userId, @NonNull String itemId, @NonNull String type);

    /**
     * The varargs may be empty. The count arrives through a Single rather than directly.
     */
    @NonNull
    Single<Integer> countTracks(String playlistId, String... types);

    void refresh();

    <T extends PlayableTrack> void register(@NonNull TracksList<T> tracksList);

    void save(@NonNull PlayableTrack track);

    void saveItem(@NonNull ListEntity entity);

    void start();

    void stop();

    <T extends PlayableTrack> void unregister(@NonNull TracksList<T> tracksList);

    <T extends PlayableTrack> void release(@NonNull TracksList<T> tracksList);

    void renameItem(@NonNull String itemId, @NonNull String title);
}
