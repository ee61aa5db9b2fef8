/*
 * Forwards each boolean state from the loader's observed stream to the callback's setLoading.
 * Errors are logged through the loader's store logger instead of being passed on, and completion
 * is ignored.
 */
package unnamed;

import android.support.annotation.NonNull;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Hands each state read by the loader to its callback (on the main thread).
 */
final class TrackLoadSubscriber extends DisposableSubscriber<Boolean> {

    /**
     * The loader is kept only to reach its store's logger when the stream fails.
     */
    @NonNull
    private final TrackLoader loader;
    @NonNull
    private final TrackLoadCallback callback;

    TrackLoadSubscriber(@NonNull TrackLoader loader, @NonNull TrackLoadCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void onNext(Boolean state) {
        callback.setLoading(state);
    }

    @Override
    public final void onError(Throwable error) {
        // After onError the stream ends, so the callback gets no further states unless a new
        // subscription is made.
        loader.repository.logger.logError(PlayerPresenter.TAG, error, "Observing the shown track failed");
    }

    @Override
    public final void onComplete() {
    }
}
