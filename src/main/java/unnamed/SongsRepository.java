package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Song lookups, each delivered as an Observable3.
 */
public interface SongsRepository extends DataProvider {

    @NonNull
    Observable3<List<Track2>> fetchShuffledSongs(String userId);

    @NonNull
    Observable3<List<Track2>> fetchSongsByIds(@NonNull List<String> trackIds);

    @NonNull
    Observable3<List<Track2>> fetchSongsOrEpisodes(@NonNull List<String> trackIds, boolean isTalk);

    @NonNull
    Observable3<List<Track2>> fetchPersonalSongs(boolean cacheFirst);

    /**
     * Unlike fetchSongsByIds, this emits each Track2 separately instead of one list.
     */
    @NonNull
    Observable3<Track2> fetchSongsByIdsFlattened(@NonNull List<String> trackIds);
}
