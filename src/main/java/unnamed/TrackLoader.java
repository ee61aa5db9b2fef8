package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Keeps the full player's one observation of the shown track in the store (tracks table): the key
 * observed, its subscriber and the last state read (the track's favourite flag).
 */
public final class TrackLoader {

    @NonNull
    final CacheDatabase repository;
    @Nullable
    String lastKey;
    @Nullable
    DisposableSubscriber<Boolean> subscriber;
    boolean cachedState;

    public TrackLoader(@NonNull CacheDatabase repository) {
        this.repository = repository;
    }

    /** The store's key of a track: the id part of its unique key ("42" for "0:42"). */
    @NonNull
    static String keyOf(@NonNull String trackKey) {
        return Encoder.getIdOf(trackKey);
    }
}
