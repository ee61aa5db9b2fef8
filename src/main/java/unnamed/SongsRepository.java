package unnamed;

import io.reactivex.Observable;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Song lookups, each delivered as an Observable.
 */
public interface SongsRepository extends DataProvider {

    @NonNull
    Observable<List<Track2>> fetchShuffledSongs(String userId);

    @NonNull
    Observable<List<Track2>> fetchSongsByIds(@NonNull List<String> trackIds);

    @NonNull
    Observable<List<Track2>> fetchSongsOrEpisodes(@NonNull List<String> trackIds, boolean isTalk);

    @NonNull
    Observable<List<Track2>> fetchPersonalSongs(boolean cacheFirst);

    /**
     * Unlike fetchSongsByIds, this emits each Track2 separately instead of one list.
     */
    @NonNull
    Observable<Track2> fetchSongsByIdsFlattened(@NonNull List<String> trackIds);
}
