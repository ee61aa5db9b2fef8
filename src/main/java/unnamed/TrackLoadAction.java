package unnamed;

import android.support.annotation.NonNull;

import io.reactivex.functions.Consumer;

/**
 * Keeps each state read in the loader, so a later refresh of the same track reuses it.
 */
final class TrackLoadAction implements Consumer<Boolean> {

    @NonNull
    private final TrackLoader loader;

    TrackLoadAction(@NonNull TrackLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void accept(@NonNull Boolean state) {
        loader.cachedState = state;
    }
}
