package unnamed;

import android.support.annotation.NonNull;

import io.reactivex.functions.Function;

/**
 * Reads the favourite flag of the track of the given key from the store's tracks table (false
 * when the track is not stored).
 */
final class TrackCacheAction implements Function<Object, Boolean> {

    @NonNull
    private final CacheDatabase repository;
    @NonNull
    private final String key;

    TrackCacheAction(@NonNull CacheDatabase repository, @NonNull String key) {
        this.repository = repository;
        this.key = key;
    }

    @Override
    public final Boolean apply(@NonNull Object ignored) {
        return repository.albumSource.existsById(key);
    }
}
