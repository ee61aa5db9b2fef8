package unnamed;

import io.reactivex.Observable;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Song lookups, each delivered as an Observable.
 */
public interface SongsRepository extends DataProvider {

    @NonNull
    Observable<List<PlayableTrackImpl>> fetchShuffledSongs(String userId);

    @NonNull
    Observable<List<PlayableTrackImpl>> fetchSongsByIds(@NonNull List<String> trackIds);

    @NonNull
    Observable<List<PlayableTrackImpl>> fetchSongsOrEpisodes(@NonNull List<String> trackIds, boolean isTalk);

    @NonNull
    Observable<List<PlayableTrackImpl>> fetchPersonalSongs(boolean cacheFirst);

    /**
     * Unlike fetchSongsByIds, this emits each PlayableTrackImpl separately instead of one list.
     */
    @NonNull
    Observable<PlayableTrackImpl> fetchSongsByIdsFlattened(@NonNull List<String> trackIds);
}
