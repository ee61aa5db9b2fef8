package unnamed;

import io.reactivex.Observable;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Genre repository.
 */
public interface GenresRepository extends DataProvider
{
    /**
     * Fetch music genres.
     * @param useCache use cache.
     * @return genres.
     */
    Observable<List<GenreSuggestion>> fetchGenres(boolean useCache);

    /**
     * Fetch music genres. The result goes to the callback instead of being returned.
     */
    void fetchMusicGenres(@NonNull DataProvider.Callback<List<GenreSuggestion>> callback);

    /**
     * Fetch talk genres.
     *
     * @param callback callback.
     */
    void fetchTalkGenres(@NonNull DataProvider.Callback<List<GenreSuggestion>> callback);
}
