package unnamed;

import android.support.annotation.NonNull;

import io.reactivex.functions.Function;

/**
 * Logs a failed read of the shown track through the store's logger and ends the observation with
 * the track shown as not favourite.
 */
final class TrackErrorHandler implements Function<Throwable, Boolean> {

    @NonNull
    private final CacheDatabase repository;

    TrackErrorHandler(@NonNull CacheDatabase repository) {
        this.repository = repository;
    }

    @Override
    public final Boolean apply(@NonNull Throwable error) {
        repository.logger.logError(PlayerPresenter.TAG, error, "Reading the shown track failed");
        return Boolean.FALSE;
    }
}
