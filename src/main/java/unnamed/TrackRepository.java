package unnamed;

import android.support.annotation.NonNull;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Gives tracks by id, as the local player needs them (the track a live stream plays).
 */
public final class TrackRepository {

    /** The track of the source id ("type:id" or a plain id), loaded off the main thread. */
    @NonNull
    public final Observable<Track4> loadTrack(@NonNull final String sourceId) {
        return Observable.fromCallable(new Callable<Track4>() {
            @Override
            public Track4 call() {
                return TrackUtils.loadTrack(sourceId);
            }
        }).subscribeOn(Schedulers.io());
    }
}
