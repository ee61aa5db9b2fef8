package unnamed;

import android.support.annotation.NonNull;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Gives tracks by id, as the local player needs them (the track a live stream plays).
 */
public final class TrackRepository {

    /** The track of the source id ("type:id", or a live stream's plain id), loaded off the main thread. */
    @NonNull
    public final Observable<PlayableTrack> loadTrack(@NonNull final String sourceId) {
        return Observable.fromCallable(new Callable<PlayableTrack>() {
            @Override
            public PlayableTrack call() {
                return sourceId.indexOf(':') < 0 ? TrackUtils.getOrCreateTrack("5", sourceId, null)
                        : TrackUtils.loadTrack(sourceId);
            }
        }).subscribeOn(Schedulers.io());
    }
}
